/*
 * Wraps the activity_languages layout, whose root is a LinearLayout, and keeps direct references
 * to its header and four text views so callers need no repeated lookups. Callers either call
 * inflate, which creates the layout and hands it to bind, or call bind on a view that already
 * exists. bind resolves every child before constructing anything, so each field of an instance is
 * non-null and fixed for its lifetime.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityLanguagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds a nested binding built from the view with id toolbar, not the raw view, so the
   * header's own children are reached through it.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding toolbar;

  @NonNull
  public final TextView txtEnglishLanguage;

  @NonNull
  public final TextView txtFrenchLanguage;

  @NonNull
  public final TextView txtGermanLanguage;

  @NonNull
  public final TextView txtSpanishLanguage;

  private ActivityLanguagesBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutHeaderNoMenuBinding toolbar, @NonNull TextView txtEnglishLanguage,
      @NonNull TextView txtFrenchLanguage, @NonNull TextView txtGermanLanguage,
      @NonNull TextView txtSpanishLanguage) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.txtEnglishLanguage = txtEnglishLanguage;
    this.txtFrenchLanguage = txtFrenchLanguage;
    this.txtGermanLanguage = txtGermanLanguage;
    this.txtSpanishLanguage = txtSpanishLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. The false flag
    // stops the inflater from attaching, and attaching is then done explicitly. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      View toolbar;
      id = R.id.toolbar;
      // The toolbar is checked first, so when several views are missing the error names the
      // toolbar.
      toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutHeaderNoMenuBinding binding_toolbar = LayoutHeaderNoMenuBinding.bind(toolbar);

      id = R.id.txt_english_language;
      TextView txtEnglishLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtEnglishLanguage == null) {
        break missingId;
      }

      id = R.id.txt_french_language;
      TextView txtFrenchLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtFrenchLanguage == null) {
        break missingId;
      }

      id = R.id.txt_german_language;
      TextView txtGermanLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtGermanLanguage == null) {
        break missingId;
      }

      id = R.id.txt_spanish_language;
      TextView txtSpanishLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtSpanishLanguage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and a root of any other type throws
      // ClassCastException here.
      return new ActivityLanguagesBinding((LinearLayout) rootView, binding_toolbar,
          txtEnglishLanguage, txtFrenchLanguage, txtGermanLanguage, txtSpanishLanguage);
    }
    // This is reached only by a break. For example, if txt_french_language is absent, id still
    // holds that resource, so the message names it in the form package:id/txt_french_language.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
