/*
 * Feeds a RecyclerView from a list of GenericClass entries. Each entry's layout value serves both
 * as the view type and as the layout resource to inflate. Entries are added with optional
 * de-duplication by the JSON "_id" field. search rebuilds filteredItems from listItems and raises
 * the search flag, so the count and view type read the filtered list until setItems or removeItems
 * clears it. onCreateViewHolder maps each layout to its holder class, handing it the adapter and
 * listener, and onBindViewHolder passes the chosen entry to the holder's bind.
 */
package es.velvitra.flsaa.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import es.velvitra.flsaa.R
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.adapters.Utils.IActionListener
import es.velvitra.flsaa.adapters.Views.AddressClientViewHolder
import es.velvitra.flsaa.adapters.Views.AddressViewHolder
import es.velvitra.flsaa.adapters.Views.CartViewHolder
import es.velvitra.flsaa.adapters.Views.CategoryViewHolder
import es.velvitra.flsaa.adapters.Views.CheckoutViewHolder
import es.velvitra.flsaa.adapters.Views.ClientAddressViewHolder
import es.velvitra.flsaa.adapters.Views.CommissionMonthViewHolder
import es.velvitra.flsaa.adapters.Views.EmptyViewHolder
import es.velvitra.flsaa.adapters.Views.FavoriteViewHolder
import es.velvitra.flsaa.adapters.Views.NewAddressViewHolder
import es.velvitra.flsaa.adapters.Views.OrderDetailItemGrayViewHolder
import es.velvitra.flsaa.adapters.Views.OrderDetailItemViewHolder
import es.velvitra.flsaa.adapters.Views.OrderHeaderViewHolder
import es.velvitra.flsaa.adapters.Views.OrderItemGrayViewHolder
import es.velvitra.flsaa.adapters.Views.OrderItemViewHolder
import es.velvitra.flsaa.adapters.Views.ProductViewHolder
import es.velvitra.flsaa.adapters.Views.RelayDistanceViewHolder
import es.velvitra.flsaa.adapters.Views.RelayPointViewHolder
import es.velvitra.flsaa.adapters.Views.VideoViewHolder

import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties

import org.json.JSONObject

class BasicAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raised by search and cleared only by the list-replacing setItems and by removeItems; while
     * true, getItemCount and getItemViewType read filteredItems instead of listItems.
     */
    private var search: Boolean = false

    var listItems: ArrayList<GenericClass>
    /**
     * Holds the result of the last search; when it is empty, onBindViewHolder falls back to
     * listItems.
     */
    var filteredItems: ArrayList<GenericClass>
    var context:Context
    /**
     * Handed to each holder built from a listed layout; some holders receive it cast to
     * IActionListener, so a listener not of that type fails with ClassCastException when such a
     * layout is created.
     */
    var listener: ActionListener

    constructor(context: Context,listItems: ArrayList<GenericClass>,listener: ActionListener) {
        this.listItems = listItems
        this.filteredItems = arrayListOf()
        this.context = context
        this.listener = listener
    }
    constructor(context: Context,listItems: ArrayList<GenericClass>) {
        this.listItems = listItems
        this.filteredItems = arrayListOf()
        this.context = context
        this.listener = EmptyActionListener()
    }
    constructor(context: Context) {
        this.listItems = arrayListOf()
        this.filteredItems = arrayListOf()
        this.context = context
        this.listener = EmptyActionListener()
    }
    constructor(context: Context,listener: ActionListener) {
        this.listItems = arrayListOf()
        this.filteredItems = arrayListOf()
        this.context = context
        this.listener = listener
    }

    /**
     * Keeps the caller's list by reference, so later additions change that same list; also leaves
     * search mode.
     */
    fun setItems(listItems: ArrayList<GenericClass>){
        this.listItems = listItems
        filteredItems.clear()
        search = false
        notifyDataSetChanged()
    }

    /**
     * Appends entries re-wrapped with the given layout, skipping any whose "_id" already appears.
     * The check runs against the growing listItems, so duplicates inside the input are dropped
     * too: existing ids a and b with input b, c, c add a single c. Entries without "_id" are
     * always added, and the search flag is left as it was.
     */
    fun setItems(listItems: Array<GenericClass>,layout:Int){
        var exists: Boolean = false
        for ( item in listItems ){
            exists  = false
            if ((item.item as JSONObject).has("_id") && this.listItems.isNotEmpty())
                // Stored entries lacking "_id" compare as "-1" through optString.
                exists = this.listItems.any { (it.item as JSONObject).optString("_id","-1") == (item.item as JSONObject).optString("_id","-1") }
            if(!exists)this.listItems.add(GenericClass(item.item,layout))
        }
        notifyDataSetChanged()
    }

    /**
     * Appends one entry unless an entry with the same "_id" exists; the check is skipped when the
     * list is empty or the new item has no "_id".
     */
    fun setItem(item: GenericClass){
        if (!(item.item as JSONObject).has("_id") || this.listItems.isEmpty()){
            this.listItems.add(item)
            notifyDataSetChanged()
            return
        }
        // forEach is inline, so this return leaves setItem itself, and a duplicate ends the call
        // without adding or notifying.
        this.listItems.forEach{if((it.item as JSONObject).optString("_id","-1") == (item.item as JSONObject).optString("_id","-1"))return}
        this.listItems.add(item)
        notifyDataSetChanged()
    }
    /**
     * Same de-duplication as setItem, but inserts at index 0 and reports only that insertion, so
     * existing rows shift down by one.
     */
    fun setItemFirst(item: GenericClass){
        if (!(item.item as JSONObject).has("_id") || this.listItems.isEmpty()){
            this.listItems.add(0,item)
            notifyItemInserted(0)
            return
        }
        this.listItems.forEach{if((it.item as JSONObject).optString("_id","-1") == (item.item as JSONObject).optString("_id","-1"))return}
        this.listItems.add(0,item)
        notifyItemInserted(0)
    }

    /**
     * Relies on GenericClass equality; ArrayList.remove drops only the first equal entry from each
     * list.
     */
    fun removeItem(listItem: GenericClass){
        if(listItems.contains(listItem)) listItems.remove(listItem)
        filteredItems.remove(listItem)
        notifyDataSetChanged()
    }

    /**
     * Swaps in a fresh empty list rather than clearing, so a list handed to setItems earlier is
     * left untouched.
     */
    fun removeItems(){
        this.listItems = arrayListOf()
        filteredItems.clear()
        search = false
        notifyDataSetChanged()
    }

    /**
     * Indexes listItems whatever the search state.
     */
    fun getItem(index: Int): GenericClass{
        return listItems[index]
    }

    fun getItems(): ArrayList<GenericClass>{
        return listItems
    }

    /**
     * viewType is the layout id returned by getItemViewType, so one value both picks the holder
     * class and is inflated through DataBindingUtil without attaching to the parent, which the
     * RecyclerView does itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType){

            /** Layouts **/
            R.layout.layout_item_video -> return VideoViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener)
            R.layout.layout_item_category -> return CategoryViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener as IActionListener)
            R.layout.layout_item_favotire -> return FavoriteViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener as IActionListener)
            R.layout.layout_item_product -> return ProductViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener as IActionListener)
            R.layout.layout_item_cart -> return CartViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener)
            R.layout.layout_item_checkout -> return CheckoutViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener)
            R.layout.layout_address_item -> return AddressViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener)
            R.layout.layout_add_new_address -> return NewAddressViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener)
            R.layout.layout_client_address_name -> return ClientAddressViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener)
            R.layout.layout_order_header -> return OrderHeaderViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener)
            R.layout.layout_order_detail -> return OrderDetailItemViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener)
            R.layout.layout_order_detail_gray -> return OrderDetailItemGrayViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener)
            R.layout.layout_order_item -> return OrderItemViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener)
            R.layout.layout_order_item_gray -> return OrderItemGrayViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener)
            R.layout.layout_address_client_item -> return AddressClientViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener)
            R.layout.layout_relay_item -> return RelayPointViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener as IActionListener)
            R.layout.relay_distance_item -> return RelayDistanceViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener as IActionListener)
            R.layout.commission_month_item -> return CommissionMonthViewHolder(context,this,DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType, parent, false),listener as IActionListener)
            else -> {
                // Layouts not listed get a bare View, so an unknown layout yields an empty row
                // instead of failing here.
                val emptyView = View(parent.context)
                return EmptyViewHolder(emptyView)
            }
        }
    }



override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Picks the list by whether filteredItems is empty, not by the search flag; when a search
    // matches nothing, getItemCount is zero and this is not reached. The holder must implement
    // Binder or the cast throws.
    if(filteredItems.isEmpty()) (holder as Binder).bind(context,listItems[position])
    else (holder as Binder).bind(context,filteredItems[position])
}

/**
 * Returns the entry's layout id, which onCreateViewHolder then receives as viewType.
 */
override fun getItemViewType(position: Int): Int {
    return if(search)filteredItems[position].layout
    else listItems[position].layout
}

override fun getItemCount(): Int {
    return if(search)filteredItems.size
    else listItems.size
}

    @Throws(Exception::class)
    fun search(value: Any, key: String? = null, exact: Boolean = false){
        search = true
        filteredItems.clear()
        filteredItems.addAll(listItems.filter {
            if ((it.item as JSONObject).optBoolean("includeInSearch",false)) true
            else compare(it.item,value,key,exact)
        })
        notifyDataSetChanged()
    }

    /**
     * Same as the single-key search, except that an entry is kept when any key matches; an empty
     * key list keeps only includeInSearch entries.
     */
    fun search(value: Any, keys: ArrayList<String> = arrayListOf(), exact: Boolean = false){
        search = true
        filteredItems.clear()
        filteredItems.addAll(listItems.filter {
            if ((it.item as JSONObject).optBoolean("includeInSearch",false)) true
            else compare(it.item,value,keys,exact)
        })
        notifyDataSetChanged()
    }
    /**
     * Matches one value against one item by type. String items use case-sensitive contains or
     * equality and require a String value. Numbers and booleans use equals, so Int 1 against Long
     * 1 or Double 1.0 is false.
     */
    @Throws(Exception::class)
    private fun compare(item: Any?, value: Any, key: String? = null, exact: Boolean = false): Boolean{
        when (item){
            is String -> return if (!exact) (item).contains(value as String) //  Is String
            else item == (value as String)

            is Int -> return item == value // Is Int

            is Boolean -> return item == value // Is Boolean

            is Double -> return item == (value) // Is Double

            is Float -> return item == (value) // Is Float

            is JSONObject -> { // Is JSON Object
                if (key == null) throw Exception("Undefined Key for Json Object")

                // A missing key reads as the text "undefined". Non-exact matching is a
                // case-insensitive contains, so "ana" matches "Ana Ruiz", while exact matching is
                // case-sensitive.
                return if (!exact) (item.optString(key, "undefined").contains(value.toString(), true))
                else (item.optString(key, "undefined") == value.toString())
            }

            else -> { //Any Other
                // Other types are matched by reflection over the item's own declared properties; a
                // null item reaches this branch and item!! throws.
                var propertyValue: String? = null
                if (key==null) throw Exception("Undefined Key for Object")
                for (prop in item!!::class.declaredMemberProperties){
                    // toString on a null property value yields "null", so a property that exists
                    // always sets propertyValue; only an absent name triggers the exception below.
                    if(prop.name == key) propertyValue = (prop as KProperty1<Any, *>).get(item).toString()
                }
                if (propertyValue==null) throw Exception("Key not related to the object")

                return if (!exact) (propertyValue.contains(value.toString(), true))
                else (propertyValue == value.toString())

            }
        }

    }

    /**
     * Multi-key form with the same per-type rules; unlike the single-key form, a missing key never
     * throws.
     */
    private fun compare(item: Any?, value: Any, keys: ArrayList<String> = arrayListOf(), exact: Boolean = false): Boolean{
        when (item){
            is String -> return if (!exact) (item).contains(value as String) //  Is String
            else item == (value as String)

            is Int -> return item == (value) // Is Int

            is Boolean -> return item == value // Is Boolean

            is Double -> return item == (value) // Is Double

            is Float -> return item == (value) // Is Float

            is JSONObject -> { // Is JSON Object
                // Stays false for an empty key list. Example: {"name":"Ana Ruiz","city":"Lugo"}
                // with keys name and city and value "lugo" matches through city when not exact.
                var shouldPut = false

                // Matches when any of the keys matches
                for (i in 0 until keys.size){
                    if(!exact) {
                        if (item.optString(keys[i], "undefined").contains(value.toString(), true)) shouldPut = true
                    } else{
                        if (item.optString(keys[i], "undefined") == value.toString()) shouldPut = true
                    }
                }
                return shouldPut
            }

            else -> { //Any Other
                // Collects values of properties named in keys; names with no matching property are
                // skipped, giving no match instead of an exception.
                var propertyValues = arrayListOf<String>()
                for (prop in item!!::class.declaredMemberProperties){
                    for(i in 0 until keys.size) {
                        if(prop.name == keys[i]) propertyValues.add((prop as KProperty1<Any, *>).get(item).toString())
                    }
                }
                var shouldPut = false

                // The loop does not stop at the first match, but the result is the same, since
                // shouldPut is never reset.
                for (i in 0 until propertyValues.size){
                    if(!exact) {
                        if (propertyValues[i].contains(value.toString(), true)) shouldPut = true
                    } else{
                        if (propertyValues[i] == value.toString()) shouldPut = true
                    }
                }
                return shouldPut
            }
        }

    }

}
