/*
 * Binds a layout whose root LinearLayout holds two ImageViews, iv_edit and iv_trash, and six
 * address TextViews for city, email, name, phone, street and zip code. The public constructor maps
 * the root and all eight views into a nine-slot array and hands them to the superclass, the images
 * first. No binding variables are declared, so the dirty flag just marks a pending rebind:
 * invalidateAll sets it and asks for one, executeBindings clears it.
 */
package es.velvitra.flsaa.databinding;
import es.velvitra.flsaa.R;
import es.velvitra.flsaa.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class LayoutAddressItemBindingImpl extends LayoutAddressItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the put order: the two ImageViews take slots 1 and 2, the TextViews
        // 3 to 8, and the root keeps slot 0.
        sViewsWithIds.put(R.id.iv_edit, 1);
        sViewsWithIds.put(R.id.iv_trash, 2);
        sViewsWithIds.put(R.id.txt_address_city, 3);
        sViewsWithIds.put(R.id.txt_address_email, 4);
        sViewsWithIds.put(R.id.txt_address_name, 5);
        sViewsWithIds.put(R.id.txt_address_phone, 6);
        sViewsWithIds.put(R.id.txt_address_street, 7);
        sViewsWithIds.put(R.id.txt_address_zip_code, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutAddressItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutAddressItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on that order; swapping two puts above would hand the superclass the
        // wrong views or throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Leaves the root's plain tag empty and stores this binding on the root under the
        // data-binding key.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is only touched under this lock, so hasPendingBindings never sees a
                // half-done update.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables, every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flag under the lock ends the pending state; no view changes
            // follow.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback implementations
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
