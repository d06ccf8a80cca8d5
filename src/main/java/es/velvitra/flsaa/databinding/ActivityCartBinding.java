/*
 * Gives the cart screen typed, non-null access to eleven children of the activity_cart layout.
 * These include a proceed button, a search field with its icon and progress bar, a RecyclerView,
 * several text views, and an included header reached through its own binding class. Creation
 * always runs inflate and then bind. bind checks every child in a fixed order and calls the
 * private constructor only after all are found, so no half-filled instance can exist. The first
 * child missing from the tree aborts binding with a NullPointerException that names its id.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final ImageView icSearch;

  /**
   * include3 holds a nested binding rather than a view; the header's own views are reached through
   * its fields.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding include3;

  /**
   * linearLayout is the child whose id is linearLayout, a different object from the LinearLayout
   * root returned by getRoot.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView rcvCart;

  @NonNull
  public final AutoCompleteTextView searchAutocomplete;

  @NonNull
  public final ProgressBar searchProgressBar;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView totalLabelTxt;

  @NonNull
  public final TextView txtContinueShipping;

  @NonNull
  public final TextView txtTotal;

  private ActivityCartBinding(@NonNull LinearLayout rootView, @NonNull Button btnProceed,
      @NonNull ImageView icSearch, @NonNull LayoutHeaderNoMenuBinding include3,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView rcvCart,
      @NonNull AutoCompleteTextView searchAutocomplete, @NonNull ProgressBar searchProgressBar,
      @NonNull TextView textView3, @NonNull TextView totalLabelTxt,
      @NonNull TextView txtContinueShipping, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.icSearch = icSearch;
    this.include3 = include3;
    this.linearLayout = linearLayout;
    this.rcvCart = rcvCart;
    this.searchAutocomplete = searchAutocomplete;
    this.searchProgressBar = searchProgressBar;
    this.textView3 = textView3;
    this.totalLabelTxt = totalLabelTxt;
    this.txtContinueShipping = txtContinueShipping;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for when no container is known; it behaves exactly like inflate(inflater, null,
    // false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params; adding to the parent
    // happens afterwards with addView, which would fail on a null parent if attachToParent were
    // true.
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for failure: any null lookup breaks to the code
    // after it, with id still set to the view that was being sought.
    missingId: {
      id = R.id.btn_proceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.include3;
      // The include is fetched as a plain View because only the nested binding knows its inner
      // structure.
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // Binding the header here can itself throw if a view inside the included layout is missing,
      // before any later cart view is checked.
      LayoutHeaderNoMenuBinding binding_include3 = LayoutHeaderNoMenuBinding.bind(include3);

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rcv_cart;
      RecyclerView rcvCart = ViewBindings.findChildViewById(rootView, id);
      if (rcvCart == null) {
        break missingId;
      }

      id = R.id.search_autocomplete;
      AutoCompleteTextView searchAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (searchAutocomplete == null) {
        break missingId;
      }

      id = R.id.search_progress_bar;
      ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.total_label_txt;
      TextView totalLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalLabelTxt == null) {
        break missingId;
      }

      id = R.id.txt_continue_shipping;
      TextView txtContinueShipping = ViewBindings.findChildViewById(rootView, id);
      if (txtContinueShipping == null) {
        break missingId;
      }

      id = R.id.txt_total;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. rootView is cast to LinearLayout, so bind
      // must receive the root of this layout, not one of its children.
      return new ActivityCartBinding((LinearLayout) rootView, btnProceed, icSearch, binding_include3,
          linearLayout, rcvCart, searchAutocomplete, searchProgressBar, textView3, totalLabelTxt,
          txtContinueShipping, txtTotal);
    }
    // Example: if only txt_total were absent, the ten earlier lookups pass, id equals
    // R.id.txt_total, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
