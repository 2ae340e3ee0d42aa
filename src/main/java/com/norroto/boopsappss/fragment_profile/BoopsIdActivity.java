/*
 * Edits one account setting per launch: Boops ID (read-only), name, email or password. The
 * "header" extra picks which panel is shown, and "seeting_info" carries the current Userdata used
 * to prefill it. The Done button dispatches on that same header to a local check, which either
 * shows an alert or posts the form to the server with Ion while a progress dialog is shown. Each
 * callback treats error code "0" in the first error entry as success: it updates App.AppUserData
 * where needed and closes the screen. Otherwise it shows the server's message.
 */
package com.norroto.boopsappss.fragment_profile;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Userdata;
import com.norroto.boopsappss.fragment_profile.name_update.NameUpdateMain;
import com.norroto.boopsappss.fragment_profile.update_email.EmailUpdateMain;
import com.norroto.boopsappss.fragment_profile.update_password.UpdatePasswordMain;
import com.norroto.boopsappss.utilities.MsgUtils;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class BoopsIdActivity extends AppCompatActivity implements View.OnClickListener {

	TextView tvBtnDone, tvHeader;
	ImageView ivBack;
	Userdata userdata;
	LinearLayout llBoopsId, llBoopsName, llBoopsEmail, llBoopsChangePassword;
	EditText edtBoopsId, edtBoopsName, edtEmail, edtPasswoed, edtOldPassword, edtNewPassword, edtConfirmPassword;
	/**
	 * Header text from the intent; it decides both which panel is visible and what Done does, so
	 * the two comparisons must stay in step.
	 */
	private String Header;

	TextView tvForgotPassword;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boops_id);
		findView();
		Intent SettingIntent = getIntent();
		final Bundle bundle = SettingIntent.getExtras();
		if (bundle != null) {

			if (bundle.containsKey("header")) {
				Header = bundle.getString("header");
				// Userdata is read only inside the "header" check; without that key it stays null.
				userdata = (Userdata) bundle.getSerializable("seeting_info");
				tvHeader.setText(Header);
				// The comparisons ignore case, and with no else branch more than one panel could
				// show if the layout starts them visible.
				if (Header.equalsIgnoreCase("BOOPS ID")) {
					llBoopsId.setVisibility(View.VISIBLE);
					// Boops ID cannot be edited here, so this mode has no Done button.
					tvBtnDone.setVisibility(View.GONE);
					edtBoopsId.setText(userdata.getBoops_id());
				}
				if (Header.equalsIgnoreCase("NAME")) {
					llBoopsName.setVisibility(View.VISIBLE);
					edtBoopsName.setText(userdata.getName());

				}
				if (Header.equalsIgnoreCase("EMAIL")) {
					llBoopsEmail.setVisibility(View.VISIBLE);
					edtEmail.setText(userdata.getEmail());

				}

				if (Header.equalsIgnoreCase("CHANGE PASSWORD")) {
					llBoopsChangePassword.setVisibility(View.VISIBLE);

				}

			}

		}

	}

	/**
	 * Each password field must be at least 6 characters after trimming; for example "abc12" has
	 * length 5 and stops at the matching alert. The checks run old, then new, then confirm, so
	 * only the first short field is reported. New and confirm are not compared here.
	 */
	private void CheckPassword() {
		if (edtOldPassword.getText().toString().trim().length() < 6) {
			MsgUtils.showAlert(this, "Alert!", "Old must be " + "atleast 6 \n " + "characters.");
		} else if (edtNewPassword.getText().toString().trim().length() < 6) {
			MsgUtils.showAlert(this, "Alert!", "New password must " + "be atleast 6 \n " + "characters.");
		} else if (edtConfirmPassword.getText().toString().trim().length() < 6) {
			MsgUtils.showAlert(this, "Alert!", "Confirm password must " + "be atleast 6 \n " + "characters.");
		} else {
			doUpdatePassword();
		}
	}

	private void checkEmail() {
		// Trimmed length below 1 means empty or spaces only.
		if (edtEmail.getText().toString().trim().length() <= 0) {
			MsgUtils.showAlert(this, "Alert!", "Please enter Email");
		} else if (edtPasswoed.getText().toString().trim().length() <= 0) {
			MsgUtils.showAlert(this, "Alert!", "Please enter Password");
		} else {
			doUpdateEmail();
		}
	}

	private void doUpdateEmail() {
		Utils.show_dialog(this);
		Ion.with(this)
				.load(Base_URL.UPDATE_Email_USER_DATA)
				.setBodyParameter("email", edtEmail.getText().toString().trim())
				.setBodyParameter("password", edtPasswoed.getText().toString().trim())
				.setBodyParameter("user_id", userdata.getUser_id())
				.as(EmailUpdateMain.class).setCallback(new FutureCallback<EmailUpdateMain>() {
			@Override
			public void onCompleted(Exception e, EmailUpdateMain result) {

				// The progress dialog is dismissed first so it closes on every path. When e is
				// non-null or the result is null, nothing else happens and the form stays open.
				Utils.dismiss_dialog();
				if (e == null) {
					if (result != null) {
						if (result.getError()[0].getErrorCode().equals("0")) {
							// Keeps the app-wide user copy in step with the new email so other
							// screens need no reload.
							App.AppUserData.setEmail(edtEmail.getText().toString());
							finish();

						} else {

							// Shows only the first non-empty field message, email before password,
							// and nothing if both are empty.
							if (!result.getError()[0].getErrorMessage().getEmail().equals("")) {
								MsgUtils.showAlert(BoopsIdActivity.this, "Alert", result.getError()[0].getErrorMessage().getEmail());

							} else if (!result.getError()[0].getErrorMessage().getPassword().equals("")) {
								MsgUtils.showAlert(BoopsIdActivity.this, "Alert", result.getError()[0].getErrorMessage().getPassword());
							}
						}
					}
				}
			}
		});
	}

	private void doUpdatePassword() {
		Utils.show_dialog(this);
		Ion.with(this)
				.load(Base_URL.UPDATE_PASSWORD_USER_DATA)
				.setBodyParameter("user_id", UserInfo.getID())
				.setBodyParameter("old_password", edtOldPassword.getText().toString().trim())
				.setBodyParameter("new_password", edtNewPassword.getText().toString().trim())
				.setBodyParameter("confirm_password", edtConfirmPassword.getText().toString().trim())
				.as(UpdatePasswordMain.class).setCallback(new FutureCallback<UpdatePasswordMain>() {
			@Override
			public void onCompleted(Exception e, UpdatePasswordMain result) {

				Utils.dismiss_dialog();
				if (e == null) {
					if (result != null) {
						if (result.getError()[0].getErrorCode().equals("0")) {
							// On success the alert text is taken from the response's old_password
							// message before the screen finishes.
							MsgUtils.showAlert(BoopsIdActivity.this, "Alert", result.getError()[0].getErrorMessage().getOld_password());
							finish();

						} else {

							// Field messages are checked in form order (old, new, confirm) and the
							// first non-empty one is shown.
							if (!result.getError()[0].getErrorMessage().getOld_password().equals("")) {
								MsgUtils.showAlert(BoopsIdActivity.this, "Alert", result.getError()[0].getErrorMessage().getOld_password());

							} else if (!result.getError()[0].getErrorMessage().getNew_password().equals("")) {
								MsgUtils.showAlert(BoopsIdActivity.this, "Alert", result.getError()[0].getErrorMessage().getNew_password());

							} else if (!result.getError()[0].getErrorMessage().getConfirm_password().equals("")) {
								MsgUtils.showAlert(BoopsIdActivity.this, "Alert", result.getError()[0].getErrorMessage().getConfirm_password());

							}
						}
					}
				}
			}
		});
	}

	private void checkName() {
		if (edtBoopsName.getText().toString().trim().length() <= 0) {
			MsgUtils.showAlert(this, "Alert!", "Please enter name");
		} else {
			doUpdateName();
		}
	}

	private void findView() {
		llBoopsId = (LinearLayout) findViewById(R.id.llBoopsId);
		llBoopsName = (LinearLayout) findViewById(R.id.llBoopsName);
		llBoopsEmail = (LinearLayout) findViewById(R.id.llBoopsEmail);
		llBoopsChangePassword = (LinearLayout) findViewById(R.id.llBoopsChangePassword);

		edtBoopsId = (EditText) findViewById(R.id.edtBoopsId);
		edtBoopsName = (EditText) findViewById(R.id.edtBoopsName);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtPasswoed = (EditText) findViewById(R.id.edtPasswoed);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvHeader = (TextView) findViewById(R.id.tvHeader);
		tvBtnDone = (TextView) findViewById(R.id.tvBtnDone);

		tvBtnDone.setOnClickListener(this);
		ivBack.setOnClickListener(this);

		edtOldPassword = (EditText) findViewById(R.id.edtOldPassword);
		edtNewPassword = (EditText) findViewById(R.id.edtNewPassword);
		edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);

		tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
		tvForgotPassword.setOnClickListener(this);


	}

	private void doUpdateName() {
		Utils.show_dialog(this);
		Ion.with(this)
				.load(Base_URL.UPDATE_USER_DATA)
				.setBodyParameter("user_id", UserInfo.getID())
				.setBodyParameter("name", edtBoopsName.getText().toString().trim())
				.as(NameUpdateMain.class).setCallback(new FutureCallback<NameUpdateMain>() {
			@Override
			public void onCompleted(Exception e, NameUpdateMain result) {

				Utils.dismiss_dialog();
				if (e == null) {
					if (result != null) {
						if (result.getError()[0].getErrorCode().equals("0")) {
							// Updates the shared user data from the field's text, which unlike the
							// posted value is not trimmed.
							App.AppUserData.setName(edtBoopsName.getText().toString());
							finish();

						} else {
							// For names, the error message is passed to the alert as a whole and
							// not per field.
							MsgUtils.showAlert(BoopsIdActivity.this, "Error", result.getError()[0].getErrorMessage());
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		Intent intentForgotPassword;
		switch (view.getId()) {

			case R.id.tvForgotPassword:
				intentForgotPassword = new Intent(getApplicationContext(), ProfileForgotPasswordActivity.class);
				intentForgotPassword.putExtra("seeting_info", userdata);
				// Hands the same user data on so the forgot-password screen can work with it.
				intentForgotPassword.putExtra("header", "Fogot Password");
				startActivity(intentForgotPassword);
				// The enter animation is slide-up and the exit animation is slide-down.
				overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
				break;

			case R.id.tvBtnDone:
				if (Header.equalsIgnoreCase("NAME")) {
					checkName();
				}
				if (Header.equalsIgnoreCase("EMAIL")) {
					checkEmail();
				}

				// Matching ignores case, so this catches the "CHANGE PASSWORD" header set in
				// onCreate.
				if (Header.equalsIgnoreCase("Change Password")) {
					CheckPassword();
				}


				break;

			case R.id.ivBack:
				onBackPressed();
				break;
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		// Called after the default back handling, which works because getCurrentFocus can still
		// return the focused field at that point.
		hideSoftKeyboard();
		finish();

	}

	public void hideSoftKeyboard() {
		// With no focused view there is no window token to pass, so nothing is hidden.
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

}
