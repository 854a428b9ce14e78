/*
 * Keeps the nickname screen's clear and next buttons in step with the input. Trimmed text that is
 * not empty shows the clear button and enables next; otherwise next is disabled and the clear
 * button is hidden.
 */
package com.solvoza.jiangtan.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class NickNameTextWatcher  implements TextWatcher
{
  final RegisterSetNickNameFragment fragment;

  NickNameTextWatcher(RegisterSetNickNameFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    // Reads the field itself rather than the Editable and trims it, so input made only of spaces
    // counts as empty.
    String str =  fragment.nickNameInput.getText().toString().trim();
    if ((str != null) && (str.length() > 0))
    {
    	 fragment.clearButton.setVisibility(View.VISIBLE);
    	 fragment.updateNextButton(true);
      return;
    }
    fragment.updateNextButton(false);
    fragment.clearButton.setVisibility(View.INVISIBLE);
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
