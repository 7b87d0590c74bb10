package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import ltd.finelink.chat.lib.theme.view.ThemeEditText;


/**
 * Holds the views of one inflated layout. getRoot() returns root, and nothing here checks the arguments
 * for null.
 */
public final class EditBarBinding implements ViewBinding {
   public final FrameLayout root;

   public final Toolbar toolbar;

   public final ThemeEditText input;

   public EditBarBinding(FrameLayout root, Toolbar toolbar, ThemeEditText input) {
      this.root = root;
      this.toolbar = toolbar;
      this.input = input;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
