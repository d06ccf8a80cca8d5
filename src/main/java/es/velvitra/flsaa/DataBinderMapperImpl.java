/*
 * Turns layout resource ids and root view tags into generated binding objects for the data binding
 * runtime. A static SparseIntArray maps each R.layout id to a small local constant from 1 to 19.
 * getDataBinder switches on that constant, checks the root view's tag against the one accepted
 * string "layout/<name>_0", and constructs the matching binding class. getLayoutId goes the other
 * way, from a tag string back to the R.layout id, through a nested holder map. convertBrIdToString
 * names binding variable ids, and collectDependencies returns the base-adapters mapper from the
 * library as this mapper's single dependency.
 */
package es.velvitra.flsaa;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.velvitra.flsaa.databinding.CommissionMonthItemBindingImpl;
import es.velvitra.flsaa.databinding.LayoutAddNewAddressBindingImpl;
import es.velvitra.flsaa.databinding.LayoutAddressClientItemBindingImpl;
import es.velvitra.flsaa.databinding.LayoutAddressItemBindingImpl;
import es.velvitra.flsaa.databinding.LayoutClientAddressNameBindingImpl;
import es.velvitra.flsaa.databinding.LayoutItemCartBindingImpl;
import es.velvitra.flsaa.databinding.LayoutItemCategoryBindingImpl;
import es.velvitra.flsaa.databinding.LayoutItemCheckoutBindingImpl;
import es.velvitra.flsaa.databinding.LayoutItemFavotireBindingImpl;
import es.velvitra.flsaa.databinding.LayoutItemProductBindingImpl;
import es.velvitra.flsaa.databinding.LayoutItemVideoBindingImpl;
import es.velvitra.flsaa.databinding.LayoutOrderDetailBindingImpl;
import es.velvitra.flsaa.databinding.LayoutOrderDetailGrayBindingImpl;
import es.velvitra.flsaa.databinding.LayoutOrderHeaderBindingImpl;
import es.velvitra.flsaa.databinding.LayoutOrderItemBindingImpl;
import es.velvitra.flsaa.databinding.LayoutOrderItemGrayBindingImpl;
import es.velvitra.flsaa.databinding.LayoutRelayItemBindingImpl;
import es.velvitra.flsaa.databinding.RelayDistanceItemBindingImpl;
import es.velvitra.flsaa.databinding.SearchItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key. The value 0
   * therefore means "not one of this module's layouts", so every constant here must stay positive
   * and distinct.
   */
  private static final int LAYOUT_COMMISSIONMONTHITEM = 1;

  private static final int LAYOUT_LAYOUTADDNEWADDRESS = 2;

  private static final int LAYOUT_LAYOUTADDRESSCLIENTITEM = 3;

  private static final int LAYOUT_LAYOUTADDRESSITEM = 4;

  private static final int LAYOUT_LAYOUTCLIENTADDRESSNAME = 5;

  private static final int LAYOUT_LAYOUTITEMCART = 6;

  private static final int LAYOUT_LAYOUTITEMCATEGORY = 7;

  private static final int LAYOUT_LAYOUTITEMCHECKOUT = 8;

  private static final int LAYOUT_LAYOUTITEMFAVOTIRE = 9;

  private static final int LAYOUT_LAYOUTITEMPRODUCT = 10;

  private static final int LAYOUT_LAYOUTITEMVIDEO = 11;

  private static final int LAYOUT_LAYOUTORDERDETAIL = 12;

  private static final int LAYOUT_LAYOUTORDERDETAILGRAY = 13;

  private static final int LAYOUT_LAYOUTORDERHEADER = 14;

  private static final int LAYOUT_LAYOUTORDERITEM = 15;

  private static final int LAYOUT_LAYOUTORDERITEMGRAY = 16;

  private static final int LAYOUT_LAYOUTRELAYITEM = 17;

  private static final int LAYOUT_RELAYDISTANCEITEM = 18;

  private static final int LAYOUT_SEARCHITEM = 19;

  /**
   * Keys are R.layout resource ids and values are the local constants above. The capacity of 19
   * matches the number of entries the static block puts in.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // The static initializer runs once, when the class is initialized, so the table is full before
    // any getDataBinder call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.commission_month_item, LAYOUT_COMMISSIONMONTHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_new_address, LAYOUT_LAYOUTADDNEWADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_address_client_item, LAYOUT_LAYOUTADDRESSCLIENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_address_item, LAYOUT_LAYOUTADDRESSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_client_address_name, LAYOUT_LAYOUTCLIENTADDRESSNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_cart, LAYOUT_LAYOUTITEMCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_category, LAYOUT_LAYOUTITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_checkout, LAYOUT_LAYOUTITEMCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_favotire, LAYOUT_LAYOUTITEMFAVOTIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_product, LAYOUT_LAYOUTITEMPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_video, LAYOUT_LAYOUTITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_detail, LAYOUT_LAYOUTORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_detail_gray, LAYOUT_LAYOUTORDERDETAILGRAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_header, LAYOUT_LAYOUTORDERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_item, LAYOUT_LAYOUTORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_item_gray, LAYOUT_LAYOUTORDERITEMGRAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_relay_item, LAYOUT_LAYOUTRELAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.relay_distance_item, LAYOUT_RELAYDISTANCEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_item, LAYOUT_SEARCHITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never put in the table comes back as 0. For example, a layout from another
    // module fails the check below and drops through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is the only thing that tells which variant of the layout was inflated.
      // A null tag is not treated as "unknown layout": it throws a RuntimeException instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts exactly one tag, ending in "_0". Any other tag on a known layout, such
        // as "layout/commission_month_item_1", throws IllegalArgumentException, naming the layout
        // and the tag received.
        case  LAYOUT_COMMISSIONMONTHITEM: {
          // The string literal sits on the left, so equals works for a tag of any type. A
          // non-String tag simply fails to match and reaches the throw.
          if("layout/commission_month_item_0".equals(tag)) {
            return new CommissionMonthItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for commission_month_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADDNEWADDRESS: {
          if("layout/layout_add_new_address_0".equals(tag)) {
            return new LayoutAddNewAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_add_new_address is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADDRESSCLIENTITEM: {
          if("layout/layout_address_client_item_0".equals(tag)) {
            return new LayoutAddressClientItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_address_client_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADDRESSITEM: {
          if("layout/layout_address_item_0".equals(tag)) {
            return new LayoutAddressItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_address_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLIENTADDRESSNAME: {
          if("layout/layout_client_address_name_0".equals(tag)) {
            return new LayoutClientAddressNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_client_address_name is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMCART: {
          if("layout/layout_item_cart_0".equals(tag)) {
            return new LayoutItemCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMCATEGORY: {
          if("layout/layout_item_category_0".equals(tag)) {
            return new LayoutItemCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMCHECKOUT: {
          if("layout/layout_item_checkout_0".equals(tag)) {
            return new LayoutItemCheckoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMFAVOTIRE: {
          if("layout/layout_item_favotire_0".equals(tag)) {
            return new LayoutItemFavotireBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_favotire is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPRODUCT: {
          if("layout/layout_item_product_0".equals(tag)) {
            return new LayoutItemProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_product is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMVIDEO: {
          if("layout/layout_item_video_0".equals(tag)) {
            return new LayoutItemVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERDETAIL: {
          if("layout/layout_order_detail_0".equals(tag)) {
            return new LayoutOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERDETAILGRAY: {
          if("layout/layout_order_detail_gray_0".equals(tag)) {
            return new LayoutOrderDetailGrayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_detail_gray is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERHEADER: {
          if("layout/layout_order_header_0".equals(tag)) {
            return new LayoutOrderHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERITEM: {
          if("layout/layout_order_item_0".equals(tag)) {
            return new LayoutOrderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERITEMGRAY: {
          if("layout/layout_order_item_gray_0".equals(tag)) {
            return new LayoutOrderItemGrayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_item_gray is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRELAYITEM: {
          if("layout/layout_relay_item_0".equals(tag)) {
            return new LayoutRelayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_relay_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RELAYDISTANCEITEM: {
          if("layout/relay_distance_item_0".equals(tag)) {
            return new RelayDistanceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for relay_distance_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHITEM: {
          if("layout/search_item_0".equals(tag)) {
            return new SearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_item is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known id
    // either returns a binding or throws above.
    return null;
  }

  /**
   * This overload takes several root views, but reads the tag only from the first one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // Even here a missing tag on the first view throws, before the switch is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. Even for a known layout id with a tagged first view, this
      // overload therefore falls through to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/search_item_0" yields R.layout.search_item, while
    // "layout/search_item_1" is not a key and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing the Integer; without it, a missing key would throw
    // NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single element.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Each call builds a new base-adapters mapper rather than reusing a shared instance.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The nested class is a holder. By JVM class-initialization rules, its static map is built only
   * on first access, which here is the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * Keys are binding variable ids and values are their names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Another lazy holder, first touched by getLayoutId. Its keys must be exactly the tags
   * getDataBinder accepts, and its values the same R.layout ids that key
   * INTERNAL_LAYOUT_ID_LOOKUP. If the three tables get out of step, a tag would resolve to a
   * layout that getDataBinder rejects, or the reverse.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 19 up to 32 buckets. With the default load factor
     * of 0.75 that allows 24 entries before resizing, so the 19 entries below never trigger a
     * rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Each key is the "_0" tag string, built as "layout/" plus the layout name plus "_0", and
      // must equal the literal checked in the matching getDataBinder case.
      sKeys.put("layout/commission_month_item_0", es.velvitra.flsaa.R.layout.commission_month_item);
      sKeys.put("layout/layout_add_new_address_0", es.velvitra.flsaa.R.layout.layout_add_new_address);
      sKeys.put("layout/layout_address_client_item_0", es.velvitra.flsaa.R.layout.layout_address_client_item);
      sKeys.put("layout/layout_address_item_0", es.velvitra.flsaa.R.layout.layout_address_item);
      sKeys.put("layout/layout_client_address_name_0", es.velvitra.flsaa.R.layout.layout_client_address_name);
      sKeys.put("layout/layout_item_cart_0", es.velvitra.flsaa.R.layout.layout_item_cart);
      sKeys.put("layout/layout_item_category_0", es.velvitra.flsaa.R.layout.layout_item_category);
      sKeys.put("layout/layout_item_checkout_0", es.velvitra.flsaa.R.layout.layout_item_checkout);
      sKeys.put("layout/layout_item_favotire_0", es.velvitra.flsaa.R.layout.layout_item_favotire);
      sKeys.put("layout/layout_item_product_0", es.velvitra.flsaa.R.layout.layout_item_product);
      sKeys.put("layout/layout_item_video_0", es.velvitra.flsaa.R.layout.layout_item_video);
      sKeys.put("layout/layout_order_detail_0", es.velvitra.flsaa.R.layout.layout_order_detail);
      sKeys.put("layout/layout_order_detail_gray_0", es.velvitra.flsaa.R.layout.layout_order_detail_gray);
      sKeys.put("layout/layout_order_header_0", es.velvitra.flsaa.R.layout.layout_order_header);
      sKeys.put("layout/layout_order_item_0", es.velvitra.flsaa.R.layout.layout_order_item);
      sKeys.put("layout/layout_order_item_gray_0", es.velvitra.flsaa.R.layout.layout_order_item_gray);
      sKeys.put("layout/layout_relay_item_0", es.velvitra.flsaa.R.layout.layout_relay_item);
      sKeys.put("layout/relay_distance_item_0", es.velvitra.flsaa.R.layout.relay_distance_item);
      sKeys.put("layout/search_item_0", es.velvitra.flsaa.R.layout.search_item);
    }
  }
}
