/*
 * Attaches typed fields to an already inflated bar holding a spinner, a toolbar and a themed text
 * input. bind checks four children in a fixed order, nesting each lookup inside the previous
 * success, and only then builds the binding; the first missing child ends it with an exception.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import ltd.finelink.chat.lib.theme.view.ThemeEditText;

import util.ViewFinder;

public final class SpinnerBarBinding implements ViewBinding {
   public final FrameLayout root;

   public final AppCompatSpinner spinner;

   public final Toolbar toolbar;

   public final ThemeEditText input;

   public SpinnerBarBinding(FrameLayout root, AppCompatSpinner spinner, Toolbar toolbar, ThemeEditText input) {
      this.root = root;
      this.spinner = spinner;
      this.toolbar = toolbar;
      this.input = input;
   }

   public static SpinnerBarBinding bind(View rootView) {
      // id is rewritten before each lookup so the failure message names the first missing child;
      // with spinner and toolbar found but no input, it reports 2131297375.
      int id = 2131297164;
      AppCompatSpinner spinner = (AppCompatSpinner)ViewFinder.findChildViewById(id, rootView);
      if (spinner != null) {
         id = 2131297272;
         Toolbar toolbar = (Toolbar)ViewFinder.findChildViewById(id, rootView);
         if (toolbar != null) {
            id = 2131297375;
            ThemeEditText input = (ThemeEditText)ViewFinder.findChildViewById(id, rootView);
            if (input != null) {
               id = 2131297499;
               LinearLayout frame = (LinearLayout)ViewFinder.findChildViewById(id, rootView);
               if (frame != null) {
                  // rootView must itself be a FrameLayout, or this cast throws ClassCastException.
                  return new SpinnerBarBinding((FrameLayout)rootView, spinner, toolbar, input);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
