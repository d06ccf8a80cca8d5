/*
 * Makes the merged binding mapper delegate to the app's own mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new es.velvitra.flsaa.DataBinderMapperImpl());
  }
}
