/*
 * Lets the user choose a personal or business account during onboarding. onCreate wires the whole
 * screen: tappable terms and privacy links, a personal button that opens AddPersonalActivity and,
 * when the launching intent came from a Facebook sign-up ("fb" is true), forwards the profile
 * extras it received, a business button that only shows an alert, and two info buttons that
 * explain each type. The two button click subscriptions are kept in fields so onDestroy can
 * dispose them.
 */
package com.evdator.android.view.onboarding;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evdator.android.R;
import com.evdator.android.util.AppUtils;
import com.evdator.android.util.span.NoUnderlineClickableSpan;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.DialogsKt;

import java.io.Serializable;
import java.util.HashMap;

public final class AccountTypeActivity extends AppCompatActivity {

    /**
     * Subscription to personal button clicks, created in onCreate and disposed in onDestroy.
     */
    private Disposable personalSubscription;

    private Disposable businessSubscription;

    /**
     * Lazily created cache from view id to the view found for it, filled by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;

    /**
     * Looks a view up once with findViewById and serves it from the cache afterwards. A null
     * lookup is stored too, but because get then returns null, such an id is searched again on
     * every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow just finishes this activity instead of starting a parent, and returning
        // true marks the navigation as handled.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_account_type);
        TextView textView = (TextView) findViewById(R.id.termsTextView);
        // A highlight of 0 is fully transparent, so tapped links show no highlight box. A link
        // colour of -1 is the ARGB int with every bit set, opaque white.
        textView.setHighlightColor(0);
        textView.setLinkTextColor(-1);
        // Each span opens its page in whatever app handles ACTION_VIEW, building the address from
        // a fixed prefix plus a string resource.
        NoUnderlineClickableSpan termsSpan = new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = "https://www.example/" + AccountTypeActivity.this.getString(R.string.terms_url);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                AccountTypeActivity.this.startActivity(intent);
            }
        };
        NoUnderlineClickableSpan privacySpan = new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = "https://www.example/" + AccountTypeActivity.this.getString(R.string.privacy_url);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                AccountTypeActivity.this.startActivity(intent);
            }
        };
        AppUtils.Companion utils = AppUtils.Companion;
        String[] linkTexts = new String[2];
        String terms = this.getString(R.string.terms);
        linkTexts[0] = terms;
        String privacyPolicy = this.getString(R.string.privacy_policy);
        linkTexts[1] = privacyPolicy;
        // The texts and spans are passed in the same order, terms first and privacy second.
        utils.setClickableLinks(textView, linkTexts, new NoUnderlineClickableSpan[]{termsSpan, privacySpan});
        // On each personal button click, the extras of the intent that started this screen are
        // read afresh.
        this.personalSubscription = RxView.clicks((Button) this._$_findCachedViewById(R.id.btnPersonal)).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                Intent intent = AccountTypeActivity.this.getIntent();
                Bundle extrasfb = intent.getExtras();
                Object objectfb = extrasfb.get("fb");
                // Only a real Boolean is kept. For example, a "fb" stored as the string "true"
                // fails the instanceof check, becomes null, and no profile extras are copied.
                Boolean fb = (Boolean) (objectfb instanceof Boolean ? objectfb : null);
                Intent personalIntent = new Intent(AccountTypeActivity.this, AddPersonalActivity.class);
                // The flag is forwarded even when it is null, so the next screen sees the same
                // value this one got.
                personalIntent.putExtra("fb", (Serializable) fb);
                // Boolean.TRUE.equals treats a null flag as false, so only an explicit true
                // forwards the profile fields.
                if (Boolean.TRUE.equals(fb)) {
                    intent = AccountTypeActivity.this.getIntent();
                    Bundle extrasemail = intent.getExtras();
                    Object objectemail = extrasemail.get("email");
                    // Each field that is missing or not a String is forwarded as null.
                    String email = (String) (objectemail instanceof String ? objectemail : null);
                    intent = AccountTypeActivity.this.getIntent();
                    Bundle extrasfirstName = intent.getExtras();
                    Object objectfirstName = extrasfirstName.get("firstName");
                    String firstName = (String) (objectfirstName instanceof String ? objectfirstName : null);
                    intent = AccountTypeActivity.this.getIntent();
                    Bundle extraslastName = intent.getExtras();
                    Object objectlastName = extraslastName.get("lastName");
                    String lastName = (String) (objectlastName instanceof String ? objectlastName : null);
                    intent = AccountTypeActivity.this.getIntent();
                    Bundle extrasdob = intent.getExtras();
                    Object objectdob = extrasdob.get("dob");
                    String dob = (String) (objectdob instanceof String ? objectdob : null);
                    intent = AccountTypeActivity.this.getIntent();
                    Bundle extraslocation = intent.getExtras();
                    Object objectlocation = extraslocation.get("location");
                    String location = (String) (objectlocation instanceof String ? objectlocation : null);
                    personalIntent.putExtra("email", email);
                    personalIntent.putExtra("firstName", firstName);
                    personalIntent.putExtra("lastName", lastName);
                    personalIntent.putExtra("dob", dob);
                    personalIntent.putExtra("location", location);
                }

                AccountTypeActivity.this.startActivity(personalIntent);
            }
        });
        this.businessSubscription = RxView.clicks((Button) this._$_findCachedViewById(R.id.btnBusiness)).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                // Business accounts lead nowhere; the click only shows an alert with the disabled
                // description under the oops title.
                DialogsKt.alert(AccountTypeActivity.this, R.string.business_user_disabled_desc, Integer.valueOf(R.string.oops),
                        (Function1<AlertBuilder<? extends DialogInterface>, Unit>) builder -> {
                            // The OK button has no extra action
                            builder.positiveButton(R.string.ok, (Function1<DialogInterface, Unit>) dialog -> Unit.INSTANCE);
                            return Unit.INSTANCE;
                        }).show();
            }
        });
        ((ImageButton) this._$_findCachedViewById(R.id.btnBusinessInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Explains the business type in a dialog titled with the business string; OK just
                // closes it.
                DialogsKt.alert(AccountTypeActivity.this, R.string.businessUserInfo, Integer.valueOf(R.string.business),
                        (Function1<AlertBuilder<? extends DialogInterface>, Unit>) builder -> {
                            // The OK button has no extra action
                            builder.positiveButton(R.string.ok, (Function1<DialogInterface, Unit>) dialog -> Unit.INSTANCE);
                            return Unit.INSTANCE;
                        }).show();
            }
        });
        ((ImageButton) this._$_findCachedViewById(R.id.btnPersonalInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Explains the personal type in a dialog titled with the contributor string.
                DialogsKt.alert(AccountTypeActivity.this, R.string.personalUserInfo, Integer.valueOf(R.string.contributor),
                        (Function1<AlertBuilder<? extends DialogInterface>, Unit>) builder -> {
                            // The OK button has no extra action
                            builder.positiveButton(R.string.ok, (Function1<DialogInterface, Unit>) dialog -> Unit.INSTANCE);
                            return Unit.INSTANCE;
                        }).show();
            }
        });
        this.setTitle(this.getString(R.string.account_type));
        ActionBar actionBar = this.getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, and then the Up arrow
        // is not shown.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops click delivery to the consumers, which refer to this activity, once it
        // is destroyed.
        Disposable subscription = this.personalSubscription;
        if (subscription != null) {
            subscription.dispose();
        }

        subscription = this.businessSubscription;
        if (subscription != null) {
            subscription.dispose();
        }

    }

}
