package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import ltd.finelink.chat.lib.theme.view.ThemeEditText;

import N2.a_2;

/**
 * Holds the views of one inflated layout. b() returns root, and nothing here checks the arguments
 * for null.
 */
public final class EditBarBinding implements a_2 {
   public final FrameLayout root;

   public final Toolbar toolbar;

   public final ThemeEditText input;

   public EditBarBinding(FrameLayout root, Toolbar toolbar, ThemeEditText input) {
      this.root = root;
      this.toolbar = toolbar;
      this.input = input;
   }

   @Override
   public final View b() {
      return this.root;
   }
}
