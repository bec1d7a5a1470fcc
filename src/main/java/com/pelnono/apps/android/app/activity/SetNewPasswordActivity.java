package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import com.tippingcanoe.pepperpl.R;

import auth.SetNewPasswordFragment;

import base.AuthBaseActivity;

/**
 * Activity which handles password reset requests from the user.
 */
public class SetNewPasswordActivity extends AuthBaseActivity {

   /**
    * Reference to the fragment that manages setting a new password.
    */
   public SetNewPasswordFragment setNewPasswordFragment;

   /**
    * On a fresh start the fragment receives the token extra, which may be null. After recreation
    * the existing fragment is found by its tag.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      //FragmentManager used to add or look up the SetNewPasswordFragment
      FragmentManager fragmentManager = getSupportFragmentManager();
      if (savedInstanceState == null) {

         Intent intent = getIntent();
         String token = intent.getStringExtra("com.tippingcanoe.pepperpl.extra:token");

         SetNewPasswordFragment fragment = new SetNewPasswordFragment();
         Bundle args = new Bundle(1);
         args.putString("arg:token", token);
         fragment.setArguments(args);
         setNewPasswordFragment = fragment;

         //Create the SetNewPasswordFragment as the content of this activity
         androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.add(R.id.content,
               setNewPasswordFragment,
               "SetNewPasswordFragment");
         transaction.commit();
      } else {
         //Retrieve reference to the SetNewPasswordFragment in the stack
         setNewPasswordFragment = (SetNewPasswordFragment) fragmentManager.findFragmentByTag("SetNewPasswordFragment");
      }
   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      String token = intent.getStringExtra("com.tippingcanoe.pepperpl.extra:token");

      //Token exists and is not the same as the current token.
      if (!TextUtils.isEmpty(token) &&
            !token.equals(setNewPasswordFragment.token)) {
         // The current fragment is reused and gets the new token, so no new fragment is created.
         SetNewPasswordFragment fragment = setNewPasswordFragment;
         fragment.token = token;

         //Cancel a running reset request, if any
         LoaderManager loaderManager = LoaderManager.getInstance(fragment);
         boolean hasResetLoader = loaderManager.getLoader(R.id.loader_post_user_reset_execute) != null;
         if (hasResetLoader) {
            loaderManager.destroyLoader(R.id.loader_post_user_reset_execute);
         }
         // With no reset request and nothing in progress, the form is shown directly; otherwise
         // the fragment resets its form.
         if (!hasResetLoader && !fragment.isBusy()) {
            fragment.progressView.setVisibility(View.GONE);
            fragment.contentView.setVisibility(View.VISIBLE);
            ((SetNewPasswordActivity) fragment.requireActivity()).showProgress(false);
         } else {
            fragment.resetForm();
         }
         // Both password fields are cleared so input typed for the previous token does not carry
         // over.
         fragment.passwordInput.setText(null);
         fragment.passwordConfirmationInput.setText(null);
      }
   }

}
