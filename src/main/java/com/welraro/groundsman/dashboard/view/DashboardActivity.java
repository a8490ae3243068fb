/*
 * Hosts one fragment container under a bottom navigation bar and chooses the first fragment from a
 * global flag in WebUrlConstants or from notification extras in the launching intent. Tab taps
 * then replace the container's fragment, and the message tab may show a membership dialog instead.
 * Logout runs in three steps: the positive click of an alert sends the device token to the logout
 * endpoint, onSuccess clears preferences and opens LoginActivity, and onError shows a snackbar.
 * Activity and permission results are forwarded by hand to fragments of a fixed list of types.
 * Several static WebUrlConstants fields are written here before the matching fragment is created.
 */
package com.welraro.groundsman.dashboard.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.addnote.view.AddNoteFragment;
import com.welraro.groundsman.assessment_request.view.AssessmentReqListFragment;
import com.welraro.groundsman.dashboard.model.LogOutResponse;
import com.welraro.groundsman.extra_work.getvenue.VenueListFragment;
import com.welraro.groundsman.extra_work.view_notes.view.ViewNotesFragment;
import com.welraro.groundsman.extra_work.view_results.ui.ViewResultFragment;
import com.welraro.groundsman.groundreport.view.GroundMangerReportFragment;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.login.view.LoginActivity;
import com.welraro.groundsman.membership.view.MemberShipFragment;
import com.welraro.groundsman.message.view.MessageCreateFragment;
import com.welraro.groundsman.message.view.MessageListFragment;
import com.welraro.groundsman.message.view.MessageThreadListFragment;
import com.welraro.groundsman.multiple_image_list.view.AllImageListFragment;
import com.welraro.groundsman.my_account.view.MyAccount;
import com.welraro.groundsman.offlinedata.offline_assessment.OfflineSelfAssessmentFragment;
import com.welraro.groundsman.offlinedata.venue.OfflineVenueListFragment;
import com.welraro.groundsman.pitch_matter.view.PitchMatterCreateFragment;
import com.welraro.groundsman.self_assessment.view.DynamicFragment;
import com.welraro.groundsman.self_assessment.view.SelfAssessmentFragment;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.support.view.SupportCreateFragment;
import com.welraro.groundsman.support.view.SupportListThreadFragment;
import com.welraro.groundsman.utility.BottomNavigationViewHelper;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.utility.IAlertListener;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.welraro.groundsman.webservice.WebUrlConstants;

import java.util.List;

public class DashboardActivity extends HelperActivity implements IAlertListener, ApiCallbacks {
  private boolean doubleBackToExitPressedOnce = false;
  /**
   * Assigned in initView. It must be set before the notification branches and removeShiftMode use
   * it.
   */
  BottomNavigationView bottomNavigationView;
  /**
   * Starts as "" but is overwritten with null when the intent has extras without this key. That is
   * why every notification branch checks for null first.
   */
  private String notificationType = "";
  private String venueId = "";
  /**
   * These two values are copied into both the fragment arguments and static WebUrlConstants fields
   * when a Message or Support notification opens a thread.
   */
  private String parentId;
  private String priority;
  private String url = "";
  private String reportId = "";
  /**
   * Parsed with Long.parseLong in the SharedAssessment branch, so that notification must carry a
   * numeric assessmentTypeId.
   */
  private String assessmentTypeId;
  private String assessmentRequestId;
  /**
   * Set to this in onCreate and used wherever a Context or HelperActivity is needed: dialogs,
   * preference reads, the web call and the snackbar.
   */
  private Activity context;
  private TextView headerText;
  /**
   * Null until the first onLocationChanged callback arrives, so getMyLocation callers must handle
   * null.
   */
  private Location myLocation;
  private TokenResponse tokenResponse;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the display awake for as long as this window is showing.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.dashboard_activity);
    ButterKnife.bind(this);
    context = this;
    // Must run before the branches below, because those branches call setSelectedItemId on
    // bottomNavigationView.
    initView();
    final View activityRootView = findViewById(R.id.activity_main);
    // Runs on every layout pass. It hides the bottom bar while the visible frame is much shorter
    // than the root view, which is taken as the soft keyboard being open.
    activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        findViewById(R.id.activity_main).getWindowVisibleDisplayFrame(r);

        // Worked example: with a 2000 px root, the threshold is 300 px. A visible bottom of 1100
        // gives a difference of 900, so the bar hides. A visible bottom of 1900 gives 100, so the
        // bar shows.
        int heightDiff = findViewById(R.id.activity_main).getRootView().getHeight() - r.bottom;
        if (heightDiff > findViewById(R.id.activity_main).getRootView().getHeight() * 0.15) { // if more than 15% of the screen...
          //keyboard is open
          BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
          navigation.setVisibility(View.GONE);
        } else {
          //keyboard is closed
          BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
          navigation.setVisibility(View.VISIBLE);
        }
      }
    });
   // Bundle.getString returns null for a missing key, so any absent extra overwrites the field's
   // "" default with null. This affects venueId and reportId too.
   if (getIntent().getExtras() != null) {
      parentId = getIntent().getExtras().getString("ParentId");
      priority = getIntent().getExtras().getString("priority");
      notificationType = getIntent().getExtras().getString("notificationType");
      assessmentTypeId=getIntent().getExtras().getString("assessmentTypeId");
      assessmentRequestId=getIntent().getExtras().getString("assessmentRequestId");
      venueId = getIntent().getExtras().getString("venueId");
      reportId = getIntent().getExtras().getString("reportId");
    }
    // This global flag is checked before any notification extras, so when it reads "open" a
    // notification is ignored and the request list is shown.
    if (WebUrlConstants.ASSESSMENT_REQ_LIST_OPEN.equalsIgnoreCase("open")) {

      // Not added to the back stack, as in the notification branches, so back on this first list
      // closes the activity instead of popping it and leaving the container empty. Only the
      // default branch below adds its first fragment to the back stack; the tab switches do not.
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.fragment_container, new AssessmentReqListFragment()).commit();

    } else if (notificationType != null && notificationType.equalsIgnoreCase("Message") && !TextUtils.isEmpty(parentId)) {
        // The item-selected listener is attached only further down, so this call just highlights
        // the tab. It does not load the tab's own fragment over the thread list.
        bottomNavigationView.setSelectedItemId(R.id.message);
        MessageThreadListFragment fragment2 = new MessageThreadListFragment();
        Bundle args2 = new Bundle();
        // These static fields mirror the argument bundle below, for readers that use
        // WebUrlConstants instead of the fragment's arguments.
        WebUrlConstants.MESSAGE_NOTES_ID = parentId;
        WebUrlConstants.MESSAGE_NOTES_PRIORITY = priority;
        WebUrlConstants.MESSAGE_NOTES_SUBJECT = "";
        WebUrlConstants.MESSAGE_NOTES_KEY = "";
        WebUrlConstants.MESSAGE_NOTES_FROM_MESSAGE = "";
        args2.putString("id", parentId);
        args2.putString("priority", priority);
        args2.putString("subject", "");
        args2.putString("backManageKey", "");
        args2.putString("fromMessage", "");
        fragment2.setArguments(args2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment2);
        transaction.commit();

    } else if (notificationType != null && notificationType.equalsIgnoreCase("Support") && !TextUtils.isEmpty(parentId)) {
        // Support threads are highlighted under the account tab, not under a tab of their own.
        bottomNavigationView.setSelectedItemId(R.id.my_account);
        SupportListThreadFragment fragment2 = new SupportListThreadFragment();
        Bundle args2 = new Bundle();
        WebUrlConstants.SUPPORT_NOTES_ID = parentId;
        WebUrlConstants.SUPPORT_NOTES_PRIORITY = priority;
        WebUrlConstants.SUPPORT_NOTES_SUBJECT = "";
        args2.putString("id", parentId);
        args2.putString("priority", priority);
        args2.putString("subject", "");
        args2.putString("backManageKey", "");
        args2.putString("fromMessage", "");
        fragment2.setArguments(args2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment2);
        transaction.commit();

    } else if (notificationType != null && notificationType.equalsIgnoreCase("SharedAssessment")) {
       bottomNavigationView.setSelectedItemId(R.id.home);
        WebUrlConstants.ASSESSMENT_REQ_ID_NOTIFICATION = assessmentRequestId;
        // Long.parseLong throws NumberFormatException when assessmentTypeId is null or not
        // numeric, and the exception ends onCreate.
        SelfAssessmentFragment fragment2 = SelfAssessmentFragment.newInstance(venueId,
            "SMS", Long.parseLong(assessmentTypeId));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment2);
        transaction.commit();

    } else if (notificationType != null && notificationType.equalsIgnoreCase("AssessmentReport")) {
        bottomNavigationView.setSelectedItemId(R.id.home);
        GroundMangerReportFragment fragment2 = new GroundMangerReportFragment();
        Bundle args2 = new Bundle();
        // Same rule as for assessmentTypeId: reportId must be a numeric string, or parsing throws.
        args2.putLong("reportId", Long.parseLong(reportId));
        args2.putString("key2", "view_results");
        fragment2.setArguments(args2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment2);
        transaction.commit();

    } else {
      // This is the only start path that puts its first fragment on the back stack. onBackPressed
      // finishes the activity while a HomeFragment is showing, so that entry is never popped into
      // an empty container.
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.fragment_container, new HomeFragment()).addToBackStack(null).commit();
    }
    BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);

    // Each tab replaces the container without adding to the back stack, so back from any tab
    // fragment falls through to whatever the back stack holds.
    bottomNavigationView.setOnNavigationItemSelectedListener(
        new BottomNavigationView.OnNavigationItemSelectedListener() {

          @Override public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
              case R.id.home:
                // The default start uses the no-argument constructor, while the home tab goes
                // through newInstance with an empty string.
                HomeFragment fragment = HomeFragment.newInstance("");
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.commit();
                break;

              case R.id.add_note:
                // Clears the self-start flag before opening the venue list in "view_notes_home"
                // mode, so a stale true value from another flow does not carry over.
                WebUrlConstants.IS_SELF_START_ASSESSMENT = false;
                VenueListFragment venueListFragment = VenueListFragment.newInstance("view_notes_home");
                FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction1.replace(R.id.fragment_container, venueListFragment);
                fragmentTransaction1.commit();
                break;

              case R.id.message:

                // The membership dialog appears only when all four conditions hold: the role is
                // "Independent Grounds Manager" (ignoring case), IS_INDEPENDENT is true,
                // HAS_MEMBERSHIP is false and HAS_MEMBERSHIP_MESSAGE is "true". Every other
                // combination opens the message list.
                if (WebUrlConstants.ROLE_NAME.equalsIgnoreCase("Independent Grounds Manager") && WebUrlConstants.IS_INDEPENDENT) {
                  if (WebUrlConstants.HAS_MEMBERSHIP) {
                    MessageListFragment fragment3 = MessageListFragment.newInstance("message");
                    FragmentTransaction messageTransaction = getSupportFragmentManager().beginTransaction();
                    messageTransaction.replace(R.id.fragment_container, fragment3);
                    messageTransaction.commit();

                  } else {
                    if (WebUrlConstants.HAS_MEMBERSHIP_MESSAGE.equalsIgnoreCase("true")) {
                      // The listener still returns true below, so the message tab becomes selected
                      // even though the container keeps its previous fragment.
                      openMemberShipDialog();

                    } else {
                      MessageListFragment fragment3 = MessageListFragment.newInstance("message");
                      FragmentTransaction messageTransaction = getSupportFragmentManager().beginTransaction();
                      messageTransaction.replace(R.id.fragment_container, fragment3);
                      messageTransaction.commit();
                    }

                  }
                } else {
                  MessageListFragment fragment3 = MessageListFragment.newInstance("message");
                  FragmentTransaction messageTransaction = getSupportFragmentManager().beginTransaction();
                  messageTransaction.replace(R.id.fragment_container, fragment3);
                  messageTransaction.commit();
                }

                break;

              case R.id.my_account:
                MyAccount myAccount = MyAccount.newInstance();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, myAccount);
                transaction.commit();
                break;
            }

            // Returning true on every branch tells the navigation view to mark the tapped item as
            // selected.
            return true;
          }
        });
  }

  @Override
  public void onLocationChanged(Location location) {
    // The superclass handling runs first, and then the latest fix is cached for getMyLocation.
    super.onLocationChanged(location);
    myLocation = location;
  }
  public Location getMyLocation(){
    return myLocation;
  }
  private void initView() {
    bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
  }

  @Override public void onBackPressed() {
    // Looks only at the fragment currently in the container, not at the back stack depth.
    Fragment currantFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    if (currantFragment instanceof HomeFragment) {
      // Finishing here, instead of popping, keeps the HomeFragment added to the back stack by the
      // default start from being removed and leaving a blank screen.
      finish();
    } else {
      // For every other fragment the default handling pops the back stack if it has entries and
      // otherwise finishes the activity.
      super.onBackPressed();
    }
  }

  /**
   * Confirms logout. The request body is {"DeviceToken": WebUrlConstants.DEVICE_TOKEN}, and it is
   * sent with an Authorization value built from the stored token. Results come back through
   * onSuccess or onError.
   */
  @Override public void onPositiveClick(DialogInterface dialog,
      int position) {

    dialog.dismiss();
    tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
    try {
      // The request is built from this local copy read inside the try. When no token is stored,
      // nothing is sent and the user stays signed in.
      TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(context, "TOKEN_RESPONSE", TokenResponse.class);
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("DeviceToken", WebUrlConstants.DEVICE_TOKEN);
      if (tokenResponse != null) {
        // The header is the token type, a space, then the access token: for example, type "Bearer"
        // and token "abc" give "Bearer abc".
        WebServiceCaller.callWebLogOutApiWithAuthHeaderL(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(),
            jsonObject, "Api/GroundManager/Logout", (HelperActivity) context, this);
      }
    } catch (Exception e){
      // Any failure while reading the token or starting the call is only printed. The dialog is
      // already dismissed, so the user sees no message.
      e.printStackTrace();
    }

  }


  @Override public void onNegativeClick(DialogInterface dialog,
      int position) {
    dialog.dismiss();
  }


  @Override
  public void onSuccess(JsonObject json_object, String methodName) {
    // methodName is not checked, so every successful reply delivered here is parsed as a logout
    // response.
    Gson gson = new Gson();
    LogOutResponse logOutResponse = gson.fromJson(json_object, LogOutResponse.class);
    // A missing IsSuccess leaves a null Boolean, and unboxing it here throws NullPointerException.
    // A false value does nothing, leaving the user signed in without feedback.
    if (logOutResponse.getIsSuccess()) {
      PreferenceHelper.removePrefrences(this);
      goOtherActivity(this, LoginActivity.class);
      // Finishing after opening login keeps back from returning to the dashboard after preferences
      // are cleared.
      finish();

    }

  }

  @Override
  public void onError(JsonObject json_object, String methodName) {
    try {
      ((HelperActivity) context).showSnackBar("User is not found in records!");
    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Walks every fragment the manager holds, not just the one on screen, and calls
    // onActivityResult on each fragment whose type is listed below. Fragments of other types never
    // receive the result.
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    // Guards the loop against a null list before iterating.
    if (fragments != null) {
      for (Fragment fragment : fragments) {
        if (fragment instanceof MyAccount) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (fragment instanceof AddNoteFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (fragment instanceof VenueListFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (fragment instanceof ViewNotesFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (fragment instanceof SupportCreateFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (fragment instanceof SelfAssessmentFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (fragment instanceof MessageCreateFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (fragment instanceof MessageThreadListFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (fragment instanceof SupportListThreadFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (fragment instanceof MemberShipFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
          if (fragment instanceof AssessmentReqListFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
          if (fragment instanceof DynamicFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
          if (fragment instanceof ViewResultFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (fragment instanceof OfflineSelfAssessmentFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (fragment instanceof AllImageListFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (fragment instanceof PitchMatterCreateFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
      }
    }

  }


  @Override
  public void onRequestPermissionsResult(int requestCode,
      String permissions[], int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Same forwarding for permission results, with a shorter list. SupportListThreadFragment,
    // SelfAssessmentFragment and AllImageListFragment are not included.
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    if (fragments != null) {
      for (Fragment fragment : fragments) {
        if (fragment instanceof MyAccount) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (fragment instanceof AddNoteFragment) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (fragment instanceof VenueListFragment) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (fragment instanceof ViewNotesFragment) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (fragment instanceof SupportCreateFragment) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (fragment instanceof MessageCreateFragment) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (fragment instanceof MessageThreadListFragment) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (fragment instanceof MemberShipFragment) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (fragment instanceof AssessmentReqListFragment) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        
        if (fragment instanceof DynamicFragment) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (fragment instanceof ViewResultFragment) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (fragment instanceof OfflineSelfAssessmentFragment) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Gets permission results only: this type is absent from the activity-result list above.
        if (fragment instanceof OfflineVenueListFragment) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (fragment instanceof PitchMatterCreateFragment) {
          fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
      }
    }


  }

  /**
   * Builds a titleless dialog from membership_dialog with a transparent window background. The
   * dialog spans the screen width and is centred vertically.
   */
  private void openMemberShipDialog() {
    final Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.membership_dialog);
    dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    // Copies the current window attributes first, so only width, height and gravity change and
    // every other attribute keeps its value.
    lp.copyFrom(dialog.getWindow().getAttributes());
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.CENTER;
    dialog.getWindow().setAttributes(lp);
    Button okButton = dialog.findViewById(R.id.ok);
    // The OK button only dismisses the dialog. No navigation or membership state changes here.
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }
}
