package activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.APP;
import app.callback.DialogActionListener;
import app.callback.LoginListener;
import app.callback.ResultCallback;
import app.dialogs.LanguageFragment;
import app.dialogs.LoginFragment;
import app.dialogs.MessageDialog;
import app.enums.BatteryLevel;
import app.enums.ErrorType;
import app.enums.LoadState;
import app.enums.Orientation;
import app.enums.PreferenceKey;
import app.enums.Priority;
import app.enums.SetupStep;
import app.enums.SettingsMenuItem;
import app.receiver.AppReceiver;
import app.state.CustomerStore;
import app.state.ServiceLocator;
import app.util.AppUtils;
import app.util.CacheManager;
import app.util.FileDownloader;
import app.util.ImageDownloader;
import app.util.StringUtils;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.menulux.menu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import model.Customer;
import model.Device;
import model.Language;
import model.Licence;
import model.Menu;
import model.Printer;
import model.User;

import web.ApiArrayListener;
import web.ApiObjectListener;
import web.WebApi;

/**
 * <b>Splash Activity</b>
 * first displayed activity in application lifecycle. it starts
 * when app is about to be launched and trigger all configuration
 * methods for the different initialization
 */

public class SplashActivity
        extends AppCompatActivity implements Animation.AnimationListener, ResultCallback
{
    /** flag to check if activity should finish on resume */
    private static boolean finishOnResume;

    /** background image displayed on splash screen */
    private SimpleDraweeView splashImage;

    /** describes if app is ready to start */
    private LoadState readiness = LoadState.NOT_READY;

    /** indicates current state of configuration flow */
    private SetupStep flowState = SetupStep.InitState;

    /** the step that failed last; the retry buttons of the error dialogs enter it again */
    private SetupStep failedState = SetupStep.InitState;

    /** contains message of current configuration step being fetched or
     * error description */
    private TextView hintText;

    /** progress wheel indicating loading while configuration takes place */
    private ProgressBar progressBar;

    /** reference to login dialog in case its displayed */
    private LoginFragment loginDialog;

    /** reference to permission dialog in case its displayed */
    private MessageDialog permissionDialog;

    /** reference to load failed dialog in case its displayed */
    private MessageDialog loadFailedDialog;

    /** reference to config error dialog in case its displayed */
    private MessageDialog configErrorDialog;

    /** reference to connection error dialog in case its displayed */
    private MessageDialog connectionErrorDialog;

    /** holds value of receiver battery level */
    private int batteryLevel = 0;

    /** overlay permission request code */
    private int overlayRequestCode = Short.MAX_VALUE * 2 + 1;

    /** app permission request code */
    private int permissionRequestCode = Short.MAX_VALUE * 2;

    /** flag to check if buttons view is added */
    private boolean buttonsViewAdded;

    /** instance to the language fragment for settings menu */
    private LanguageFragment languageDialog;

    /** local reference to downloaded menus  */
    private ArrayList<Menu> menus;

    /** This method gets executed first when the app is launched.
     * general initialization process performed here.
     * @param savedInstanceState Bundle object containing the activity's previous state, null if first time. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGB_888);
        setContentView(R.layout.activity_splash);

        // if android version is larger than marshmallow check permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            List<String> required = new ArrayList<>();

            // check if app has phone state permission
            if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                required.add(android.Manifest.permission.READ_PHONE_STATE);
            }

            // check if app has storage permission
            if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                required.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // request permissions are needed
            if(required.size() > 0)
            {
                // All missing permissions go in one request. Its answer arrives in
                // onRequestPermissionsResult under permissionRequestCode, which is 65534, or
                // Short.MAX_VALUE * 2. The overlay code is 65535. Both fit in the lower 16 bits
                // that FragmentActivity accepts.
                ActivityCompat.requestPermissions(this,
                        required.toArray(new String[0]),
                        permissionRequestCode);
            }
        }

        // add overlay to lock users status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // If overlays are already allowed, the overlay is added now. Otherwise the user is
            // sent to the system settings screen and the result returns through onActivityResult.
            if(Settings.canDrawOverlays(this))
            {
                AppUtils.addOverlay(this);
            }

            else
            {
                MessageDialog dialog = new MessageDialog();
                dialog.setup(this);
                dialog.setHeader("Permission Required!");
                dialog.appendDescription("Please enable \"manage overlay permission\" for " +
                        "your device. Otherwise users could quit tablet menu and abuse tablet.");
                dialog.setOkText("OK");
                dialog.withListener(new DialogActionListener()
                {
                    @Override
                    public void onCancel(){ }

                    @Override
                    public void onOk()
                    {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, overlayRequestCode);
                    }
                });
                dialog.display();
            }
        }

        else
        {
            // Before Marshmallow the permission is granted at install, so the overlay is added
            // without asking.
            AppUtils.addOverlay(this);
        }

        CacheManager.initialize();
        // This flag tracks the splash buttons view, not the system overlay added above.
        buttonsViewAdded = false;
    }

    /** Sets screen orientation and starts battery listener */
    @Override
    protected void onStart()
    {
        super.onStart();

        // update configurations
        if(ServiceLocator.settings.getOrientation().equals(Orientation.Yatay))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // start battery broadcast listener
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, batteryFilter);
    }

    /** Called when activity is in created state and is made visible. prepares
     * configuration changes for the incoming user session. */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        boolean deviceChanged = ServiceLocator.settings.isDeviceChanged();
        boolean customerChanged = ServiceLocator.settings.isCustomerChanged();

        // When configuration already finished and neither the device nor the customer changed,
        // ConfigDoneState is kept. onResume then goes straight to the ready screen without
        // fetching again. Any other state restarts the flow from InitState.
        if(flowState == SetupStep.ConfigDoneState)
        {
            if(deviceChanged || customerChanged)
            {
                flowState = SetupStep.InitState;
                // The change flags are cleared once they have caused a restart, so the next
                // restart does not refetch again.
                ServiceLocator.settings.setConfigChanged(false);
            }
        }

        else
        {
            flowState = SetupStep.InitState;
        }
    }

    /** Called when activity comes to the foreground. starts or resumes setup flow. */
    @Override
    protected void onResume()
    {
        super.onResume();

        // ends activity if finish was requested
        if(finishOnResume)
        {
            finishOnResume = false;
            finish();
            return;
        }

        // if screen is off do not start setup flow
        PowerManager manager = (PowerManager)getSystemService(Context.POWER_SERVICE);

        // While the screen is off, nothing is started. The flow runs on a later resume with the
        // screen on.
        if (manager != null && !manager.isScreenOn())
        {
            return;
        }

        String deviceId = APP.preferences.getString(PreferenceKey.UUID.name(), "");

        // create new device id for installation
        if(deviceId.length() == 0)
        {
            // A random UUID has 32 hex digits once the four dashes are removed. The first 16 are
            // kept as the installation id and stored, so later launches reuse the same id.
            deviceId = UUID.randomUUID().toString().replace("-", "")
                    .substring(0, 16);
            APP.preferences.edit().putString(PreferenceKey.UUID.name(), deviceId).apply();
        }

        // initialize application for new session
        bindViews();

        // After a finished configuration the ready screen is shown directly. Otherwise the full
        // setup flow starts again from InitState.
        if (flowState == SetupStep.ConfigDoneState)
        {
            finishConfig();
        }

        else
        {
            enterState(SetupStep.InitState);
        }
    }

    /** Called when activity is no longer visible to the user. clear and deallocate resources */
    @Override
    protected void onStop()
    {
        super.onStop();
        // This pairs with registerReceiver in onStart. Both run on every start and stop cycle, so
        // the receiver is registered only while the activity is started.
        unregisterReceiver(batteryReceiver);

        // StoppedState makes every in-flight web and download callback a no-op through isInState.
        // This also stops the flow from advancing while the activity is not visible. A finished
        // configuration is kept, so onRestart can go back to the ready screen.
        if(flowState != SetupStep.ConfigDoneState)
        {
            flowState = SetupStep.StoppedState;
        }
        dismissDialogs();
        hideSpinner(false);
        disableSplashClick();
        hideHint(false);
        removeButtonsView();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /** Called when back button is pressed. */
    @Override
    public void onBackPressed()
    {
        // check if has network access
        if(AppUtils.isNetworkUnavailable(this))
        {
            AppUtils.exitApp(this);
            return;
        }

        // handle back button event
        switch (flowState)
        {
            case InitState:
            case StoppedState:
            case FatalState:
                enterState(SetupStep.InitState);
                break;
        }
    }

    /** Inflates the options menu
     * @param menu menu to inflate items into
     * @return true so the menu is displayed
     */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.splash, menu);
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);

        // restore start hint after configuration change
        showHintResource(true, R.string.tap_to_start_capitalize);
    }

    /** Initialize views used by splash-activity and set up first interface elements to be displayed */
    private void bindViews()
    {
        splashImage = findViewById(R.id.iv_splash);
        hintText = findViewById(R.id.tv_splash_hint);
        progressBar = findViewById(R.id.pb_splash);

        // Initializes interface elements displayed on splashscreen
        hideHint(false);
        // The buttons view from an earlier ready state is removed on every resume. This keeps a
        // second copy from stacking up when showReadyState runs again.
        removeButtonsView();
        loadSplashImage();
        hintText.setTextColor(Color.parseColor("#ffffff"));

        // start menu when splash image is clicked
        splashImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // dont proceed if application is not ready
                if(readiness != LoadState.READY)
                {
                    return;
                }

                hintText.setText("");
                splashImage.setOnClickListener(null);

                Menu menu = ServiceLocator.menuConfig.getCurrentMenu();

                // activate activity depending on menu is
                // text or image
                if(menu.getVideoUrl() != null)
                {
                    Intent videoIntent = new Intent(SplashActivity.this, MenuVideoActivity.class);
                    SplashActivity.this.startActivity(videoIntent);
                }

                else
                {
                    Intent orderIntent = new Intent(SplashActivity.this, OrderActivity.class);
                    SplashActivity.this.startActivity(orderIntent);
                }
            }
        });

        hintText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // dont proceed if application is not ready
                if(readiness != LoadState.READY)
                {
                    return;
                }

                hintText.setText("");
                splashImage.setOnClickListener(null);

                Menu menu = ServiceLocator.menuConfig.getCurrentMenu();

                // activate activity depending on menu is
                // text or image
                if(menu.getVideoUrl() != null)
                {
                    Intent videoIntent = new Intent(SplashActivity.this, MenuVideoActivity.class);
                    SplashActivity.this.startActivity(videoIntent);
                }

                else
                {
                    Intent orderIntent = new Intent(SplashActivity.this, OrderActivity.class);
                    SplashActivity.this.startActivity(orderIntent);
                }
            }
        });
    }

    /** Loads splashscreen with the picture currently being used as menu background picture in server or a portrait or landscape default background */
    public void loadSplashImage()
    {
        // get current menu
        Menu menu = ServiceLocator.menuConfig.getCurrentMenu();

        // load background image
        if (menu == null || menu.getImagePath() == null)
        {
            // An empty URI clears any earlier image, so the orientation-specific background
            // drawable shows instead.
            splashImage.setImageURI("");

            if(ServiceLocator.settings.getOrientation().equals(Orientation.Yatay))
            {
                splashImage.setBackgroundResource(R.drawable.logo);
            }

            else
            {
                splashImage.setBackgroundResource(R.drawable.splash_screen_polygon);
            }
        }

        else
        {
            File menuThumbnailFile = new File(menu.getImagePath());

            // A cached local file is preferred. Otherwise the placeholder and failure drawables
            // follow the orientation, so a missing or failed download still shows a background.
            if(menuThumbnailFile.exists())
            {
                splashImage.setImageURI(Uri.parse("file://" + menuThumbnailFile.toString()));
            }

            else
            {
                if(ServiceLocator.settings.getOrientation().equals(Orientation.Yatay))
                {
                    // apply landscape  image to background image place holder
                    GenericDraweeHierarchy menuLandscapePlaceHolder =
                            new GenericDraweeHierarchyBuilder(getResources())
                                    .setPlaceholderImage(ContextCompat.getDrawable(this, R.drawable.logo))
                                    .setFailureImage(ContextCompat.getDrawable(this, R.drawable.logo))
                                    .build();
                    splashImage.setHierarchy(menuLandscapePlaceHolder);
                    splashImage.setImageURI(Uri.parse(menu.getImageUrl()));
                }

                else
                {
                    // apply portrait  image to background image place holder
                    GenericDraweeHierarchy menuPortraitPlaceHolder =
                            new GenericDraweeHierarchyBuilder(getResources())
                                    .setPlaceholderImage(ContextCompat.getDrawable(this, R.drawable.splash_screen_polygon))
                                    .setFailureImage(ContextCompat.getDrawable(this, R.drawable.splash_screen_polygon))
                                    .build();
                    splashImage.setHierarchy(menuPortraitPlaceHolder);
                    splashImage.setImageURI(Uri.parse(menu.getImageUrl()));
                }
            }
        }
    }

    /** Called each time splash activity changes current state of app
     * @param newState state of adapter element to be displayed
     */
    private void enterState(SetupStep newState)
    {
        // remove all views from screen
        dismissDialogs();
        hideHint(false);
        disableSplashClick();

        // update ui config flow ui
        applyState(newState);
    }

    /** Called when splashscreen gets notified by app thread regarding error that it encountered while running itself
     * @param errorType type of failure occurred related with internet or server error
     */
    private void handleError(ErrorType errorType)
    {
        // reset variables
        failedState = flowState;
        flowState = SetupStep.StoppedState;
        // StoppedState makes callbacks still pending from the failed step be ignored while the
        // error dialog is up.
        dismissDialogs();
        hideSpinner(false);
        disableSplashClick();

        // Authorization failures ask for new credentials. Content and unknown errors offer retry
        // or continue. Network and HTTP-type errors show the connection dialog.
        switch (errorType)
        {
            // Failed to authorize. try to login with new credentials
            case AuthorizedError:
            {
                showLoginDialog();
                break;
            }

            // failed to load ui elements. ask user to try again or start current session
            case ContentError:
            case UnknownError:
            {
                showLoadError();
                break;
            }

            // failed to configure app. ask user to restart config flow.
            case ConfigError:
            {
                showConfigError();
                break;
            }

            // failed to connect to server. ask user to retry or start app with current cached
            // data
            case PreConditionError:
            case ConnectionError:
            case ServerError:
            case ClientError:
            case RedirectError:
            case ProcessingError:
            {
                showConnectionError();
                break;
            }
        }
    }

    /** Apply state to splashscreen flow ui */
    private void applyState(SetupStep state)
    {
        flowState = state;
        dispatchState();
    }

    /** Called to determine what to do in current app state */
    private void dispatchState()
    {
        showSpinner(false);
        showHint(false);
        updateLoadingText();

        switch (flowState)
        {
            // this state starts config flow
            case InitState:
            {
                // Without a network the fetch steps are skipped entirely. finishConfig then
                // decides from the existing service state whether the cached data is enough.
                if(AppUtils.isNetworkUnavailable(this))
                {
                    finishConfig();
                }

                else
                {
                    // Without a stored user that has a user and customer ID, the stored customer,
                    // language, device, licence, menu and printers are cleared before logging in.
                    if(!ServiceLocator.userSession.hasCompleteUser())
                    {
                        APP.services.clearAll();
                    }

                    advanceState();
                }

                break;
            }

            case LoginUserState:
            {
                // log in last or empty user if its first time app is started
                User lastUser = ServiceLocator.userSession.getUser();

                // On first launch there is no stored user, so an empty User is sent. A failed
                // login leads to the login dialog through AuthorizedError.
                if(lastUser == null)
                {
                    lastUser = new User();
                }

                login(lastUser);
                break;
            }

            case GetCustomerState:
            {
                fetchCustomer();
                break;
            }

            case GetLanguageState:
            {
                fetchLanguages();
                break;
            }

            case GetMenuState:
            {
                fetchMenuSummary();
                break;
            }

            case DownloadMenuState:
            {
                downloadMenus();
                break;
            }

            case DownloadImageState:
            {
                downloadImages();
                break;
            }

            case DownloadVideosState:
            {
                downloadVideos();
                break;
            }

            case GetDeviceState:
            {
                registerDevice();
                break;
            }

            case GetPrinterState:
            {
                fetchPrinters();
                break;
            }

            case GetLicenceState:
            {
                // In demo mode no licence is requested and the step is passed through.
                if(ServiceLocator.userSession.isDemoMode())
                {
                    advanceState();
                }

                else
                {
                    fetchLicence();
                }

                break;
            }

            case ConfigDoneState:
            {
                finishConfig();
                break;
            }

            // Any step without its own case, including StoppedState, is treated as an unknown
            // error and shows the load-failed dialog.
            default:
            {
                handleError(ErrorType.UnknownError);
                break;
            }
        }
    }

    /** Called by app thread to drive config flow steps forward with predefined previous event */
    private void advanceState()
    {
        flowState = SetupStep.next(flowState);
        // readiness drops to NOT_READY on every step, so taps on the splash screen are ignored
        // until showReadyState sets READY.
        readiness = LoadState.NOT_READY;
        dispatchState();
    }

    /** Called when app get current user data ready
     * @param user user to be logged into web services
     */
    private void login(User user)
    {
        if(user == null)
        {
            handleError(ErrorType.AuthorizedError);
            return;
        }

        new WebApi<>(User.class, this).login(user, new ApiObjectListener()
        {
            @Override
            public void onSuccess(Object object)
            {
                handleUser((User)object);
            }

            @Override
            public void onFail(ErrorType errorType)
            {
                handleError(errorType);
            }

            public void handleUser(User newUser)
            {
                // Every response handler first checks that the flow is still at the step that sent
                // the request. onStop and handleError move flowState to StoppedState, and a
                // restart moves it to InitState, so a late reply from an abandoned attempt is
                // dropped instead of advancing the wrong step.
                if (!isInState(SetupStep.LoginUserState))
                {
                    return;
                }

                // update user data
                ServiceLocator.userSession.setUser(newUser);
                advanceState();
            }
        });
    }

    /** Gets the current user's customer information and sets application current customer */
    private void fetchCustomer()
    {
        // get user object from prefs
        User currentUser = ServiceLocator.userSession.getUser();

        if (currentUser == null || currentUser.getCustomerID() == null)
        {
            handleError(ErrorType.ContentError);
            return;
        }

        new WebApi<>(Customer.class, this)
                .getCustomerAll(currentUser.getCustomerID(), new ApiObjectListener()
        {
            @Override
            public void onSuccess(Object object)
            {
                handleCustomer((Customer)object);
            }

            @Override
            public void onFail(ErrorType errorType)
            {
                handleError(errorType);
            }

            public void handleCustomer(Customer newCustomer)
            {
                if (!isInState(SetupStep.GetCustomerState))
                {
                    return;
                }

                if(newCustomer == null)
                {
                    handleError(ErrorType.ContentError);
                    return;
                }

                // update customer data
                ServiceLocator.customerStore.setCustomer(newCustomer);

                // These custom keys attach the customer id and name to later crash reports.
                FirebaseCrashlytics.getInstance().setCustomKey("CustomerID", newCustomer.getCustomerID().longValue());
                FirebaseCrashlytics.getInstance().setCustomKey("CustomerName", newCustomer.getName());

                // prepare config for next step
                advanceState();
            }
        });
    }

    /** posts get language request for the customer of the current user */
    private void fetchLanguages()
    {
        Customer currentCustomer = CustomerStore.getCurrentCustomer();

        // some fatal error occurred while setting up current user
        if(currentCustomer == null)
        {
            handleError(ErrorType.ContentError);
            return;
        }

        new WebApi<>(Language.class, this).getLanguages(currentCustomer.getCustomerID(),
                new ApiArrayListener<Language>()
        {
            @Override
            public void onSuccess(Language[] objects)
            {
                handleLanguages(objects);
            }

            @Override
            public void onFail(ErrorType errorType)
            {
                handleError(errorType);
            }

            public void handleLanguages(Language[] newLanguages)
            {
                if (!isInState(SetupStep.GetLanguageState))
                {
                    return;
                }

                // add languages to language store
                ServiceLocator.languageStore.setLanguages(newLanguages);

                // set main language as updated current language
                ServiceLocator.languageStore.selectMainLanguage();

                advanceState();
            }
        });
    }

    /** Registers this device on the server */
    private void registerDevice()
    {
        Device device = new Device(this);

        new WebApi<>(Device.class, this).postDevice(device, new ApiObjectListener()
        {
            @Override
            public void onSuccess(Object object)
            {
                handleDevice((Device)object);
            }

            @Override
            public void onFail(ErrorType errorType)
            {
                handleError(errorType);
            }

            public void handleDevice(Device newDevice)
            {
                if (!isInState(SetupStep.GetDeviceState))
                {
                    return;
                }

                // set updated device to store
                ServiceLocator.deviceStore.setDevice(newDevice);

                // advance flow to next event
                advanceState();
            }
        });
    }

    /** gets all printers for current customer */
    private void fetchPrinters()
    {
        Customer customer = CustomerStore.getCurrentCustomer();

        new WebApi<>(Printer.class, this).getPrinterAll(customer.getCustomerID(),
                new ApiArrayListener<Printer>()
        {
            @Override
            public void onSuccess(Printer[] objects)
            {
                handlePrinters(objects);
            }

            @Override
            public void onFail(ErrorType errorType)
            {
                handleError(errorType);
            }

            public void handlePrinters(Printer[] newPrinters)
            {
                if (!isInState(SetupStep.GetPrinterState))
                {
                    Log.w("SplashActivity", "GetPrinters() | CheckValidState() is FAILED! STATE: " + flowState.name());
                    return;
                }

                ServiceLocator.printerConfig.savePrinters(newPrinters);

                Iterator iterator = ServiceLocator.printerConfig.getPrinters().iterator();

                while (iterator.hasNext())
                {
                    Log.i("SplashActivity", "onSuccess: +Printer: " + ((Printer) iterator.next()).toString());
                }

                advanceState();
            }
        });
    }

    /** gets licence of the current device from the server */
    private void fetchLicence()
    {
        Device currentDevice = ServiceLocator.deviceStore.getDevice();

        // check if current device is set
        if(currentDevice == null)
        {
            handleError(ErrorType.ContentError);
            return;
        }

        new WebApi<>(Licence.class, this)
                .getDeviceLicence(currentDevice.getCustomerID(),
                        currentDevice.getDeviceID(), new ApiObjectListener()
        {
            @Override
            public void onSuccess(Object object)
            {
                handleLicence((Licence)object);
            }

            @Override
            public void onFail(ErrorType errorType)
            {
                handleError(errorType);
            }

            public void handleLicence(Licence newLicence)
            {
                if (!isInState(SetupStep.GetLicenceState))
                {
                    return;
                }

                // add licence to licence store
                ServiceLocator.licenceStore.setLicence(newLicence);

                advanceState();
            }
        });
    }

    /** gets all menu summaries of current customer*/
    private void fetchMenuSummary()
    {
        Customer currentCustomer = CustomerStore.getCurrentCustomer();

        // no customer selected
        if(currentCustomer == null)
        {
            handleError(ErrorType.ContentError);
            return;
        }

        new WebApi<>(Menu.class, this).getMenuSummary(currentCustomer.getCustomerID(),
                new ApiArrayListener<Menu>()
        {
            @Override
            public void onSuccess(Menu[] objects)
            {
                handleMenus(objects);
            }

            @Override
            public void onFail(ErrorType errorType)
            {
                handleError(errorType);
            }

            public void handleMenus(Menu[] menus)
            {
                if (!isInState(SetupStep.GetMenuState))
                {
                    return;
                }

                SplashActivity.this.menus = new ArrayList<>(Arrays.asList(menus));
                advanceState();
            }
        });
    }

    /** downloads main menu or selected language */
    private void downloadMenus()
    {
        // all needed menus have been downloaded
        if(this.menus == null || this.menus.size() == 0)
        {
            // This is the end of the recursive download loop. The step advances once, after the
            // last menu is stored and only while still in DownloadMenuState.
            if(!isInState(SetupStep.DownloadMenuState))
            {
                return;
            }

            ServiceLocator.menuConfig.finishMenuDownload();
            // The splash image is reloaded here because the current menu, and so its cover image,
            // is only known once the menus have been added to the session.
            loadSplashImage();
            advanceState();
        }

        // download current menu
        else
        {
            Menu currentMenu = menus.get(0);
            // check if menu is available
            if(currentMenu == null)
            {
                // A null entry in the summary list stops the whole download with a content error
                // rather than skipping it.
                handleError(ErrorType.ContentError);
                return;
            }

            String currentLanguage = ServiceLocator.languageStore.getLanguageKey();

            // download main language of menu
            if(currentLanguage == null)
            {
                // A null language key means no language was selected, so the menu is fetched in
                // its main language.
                downloadMenu(currentMenu);
            }

            // download selected menu language
            else
            {
                downloadMenuWithKey(currentMenu, currentLanguage);
            }
        }
    }

    /** downloads current menu for application */
    private void downloadMenu(final Menu menu)
    {
        // initiate api object to download menu
        new WebApi<>(Menu.class, this)
                .getMenu(menu.getCustomerID(), menu.getMenuID(), new ApiObjectListener()
        {
            @Override
            public void onSuccess(Object object)
            {
                handleMenu((Menu)object);
            }

            @Override
            public void onFail(ErrorType errorType)
            {
                handleError(errorType);
            }

            public void handleMenu(Menu newMenu)
            {
                // A reply for a menu of an earlier summary list (the flow was stopped and started
                // again) or one arriving after the step is dropped.
                if (!isInState(SetupStep.DownloadMenuState) || menus.get(0) != menu)
                {
                    return;
                }

                // The menu list is consumed from the head. Each downloaded menu removes index 0
                // and calls downloadMenus again, so menus are fetched one at a time in summary
                // order until the list is empty.
                menus.remove(0);
                ServiceLocator.menuConfig.addMenu(newMenu);

                // download all menus
                downloadMenus();
            }
        });
    }

    /** downloads menu with specified language key */
    private void downloadMenuWithKey(final Menu menu, final String currentLanguage)
    {
        new WebApi<>(Menu.class, this).getMenuAll(menu.getCustomerID(), menu.getMenuID(),
                currentLanguage, new ApiArrayListener<Menu>()
        {
            @Override
            public void onSuccess(Menu[] objects)
            {
                handleMenus(objects);
            }

            @Override
            public void onFail(ErrorType errorType)
            {
                handleError(errorType);
            }

            public void handleMenus(Menu[] menus)
            {
                if (!isInState(SetupStep.DownloadMenuState) || SplashActivity.this.menus.get(0) != menu)
                {
                    return;
                }

                // menu is downloaded separate it from array
                SplashActivity.this.menus.remove(0);

                // replace menus with downloaded menu
                ServiceLocator.menuConfig.addMenus(menus);

                // download all menus
                downloadMenus();
            }
        });
    }

    /** downloads all images of the application  */
    private void downloadImages()
    {
        // skip image download in demo mode
        if(ServiceLocator.userSession.isDemoMode())
        {
            // In demo mode, or without storage permission, the step is skipped and the flow moves
            // on with no image download.
            advanceState();
            return;
        }

        // check write permission
        if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED)
        {

            advanceState();
            return;
        }

        // create containers
        HashMap<String, String> urls = new HashMap<>();
        HashMap<String, String> customerImages = new HashMap<>();
        HashMap<String, String> menuCoverImages = new HashMap<>();
        HashMap<String, String> groupImages = new HashMap<>();
        HashMap<String, String> productImages = new HashMap<>();

        // get cached files
        HashMap<String, String> cacheCustomerList = CacheManager.listCacheFiles(CacheManager.CacheFolder.Customer);
        HashMap<String, String> cacheMenuImages = CacheManager.listCacheFiles(CacheManager.CacheFolder.MenuCover);
        HashMap<String, String> cacheGroupImages = CacheManager.listCacheFiles(CacheManager.CacheFolder.MenuGroup);
        HashMap<String, String> cacheProductImages = CacheManager.listCacheFiles(CacheManager.CacheFolder.Products);

        ArrayList<Menu> menus = ServiceLocator.menuConfig.getMenus();

        // gather all menu cover images
        for (Menu menu : menus)
        {
            // skip of menu image is empty
            if(menu.getImageUrl() == null)
            {
                continue;
            }

            // place cover image into collection with its url
            menuCoverImages.put(StringUtils.getFileName(menu.getImageUrl()), menu.getImageUrl());
        }

        // add not existing urls to url pool
        for (String key : menuCoverImages.keySet())
        {
            if(!cacheMenuImages.containsKey(key))
            {
                String destination = CacheManager.CacheFolder.MenuCover + "/" + key;
                urls.put(menuCoverImages.get(key), destination);
            }
        }

        // gather all group images
        for (Menu menu : menus)
        {
            // collect all low res images to be downloaded
            groupImages.putAll(menu.getMenuGroupImages(false, Priority.Low));
            // collect all high resolution images to be downloaded
            groupImages.putAll(menu.getMenuGroupImages(false, Priority.High));
        }

        // add not existing urls to url pool
        for (String key : groupImages.keySet())
        {
            if (!cacheGroupImages.containsKey(key))
            {
                String destination = CacheManager.CacheFolder.MenuGroup + "/" + key;
                urls.put(groupImages.get(key), destination);
            }
        }

        // collect all product images
        for (Menu menu : menus)
        {
            // collect low res product images
            productImages.putAll(menu.getProductImages(Priority.Low));
            // collect high res product images
            productImages.putAll(menu.getProductImages(Priority.High));
        }

        // add not existing urls to url pool
        for (String key : productImages.keySet())
        {
            if (!cacheProductImages.containsKey(key))
            {
                String destination = CacheManager.CacheFolder.Products + "/" + key;
                urls.put(productImages.get(key), destination);
            }
        }

        Customer customer = ServiceLocator.customerStore.getCustomer();
        // gather customer images
        String smallLogoUrl = customer.getLogoUrl(Priority.Low);
        String bigLogoUrl = customer.getLogoUrl(Priority.High);

        // The small and large logos are keyed by file name. If both urls end in the same name,
        // only the large logo is kept.
        customerImages.put(StringUtils.getFileName(smallLogoUrl), smallLogoUrl);
        customerImages.put(StringUtils.getFileName(bigLogoUrl), bigLogoUrl);

        // add not existing urls to url pool
        for (String key : customerImages.keySet())
        {
            if(!cacheCustomerList.containsKey(key))
            {
                String destination = CacheManager.CacheFolder.Customer + "/" + key;
                urls.put(customerImages.get(key), destination);
            }
        }

        // delete unused cache
        HashMap<String, String> newImages = new HashMap<>();
        HashMap<String, String> oldImages = new HashMap<>();
        // Only the group and product folders are pruned. Cached files whose names no longer appear
        // in any current menu are deleted. Cover and customer images are never deleted here.
        newImages.putAll(groupImages);
        newImages.putAll(productImages);
        oldImages.putAll(cacheGroupImages);
        oldImages.putAll(cacheProductImages);

        // Pruning runs only over files already cached before this step. Files queued for download
        // are not touched.
        for (String key : oldImages.keySet())
        {
            if(!newImages.containsKey(key))
            {
                CacheManager.deleteFile(oldImages.get(key));
            }
        }

        // initialize image downloader
        ImageDownloader.OnCompleteListener completionListener = new ImageDownloader.OnCompleteListener()
        {
            @Override
            public void onComplete()
            {
                // make sure screen is at predicted state
                if(!isInState(SetupStep.DownloadImageState))
                {
                    return;
                }

                advanceState();
            }
        };

        ImageDownloader.OnProgressListener progressListener = new ImageDownloader.OnProgressListener()
        {
            @Override
            public void onProgress(int percent)
            {
                // find how much percent of load is done so far in image download step
                percent = percent * (SetupStep.percentOf(SetupStep.GetDeviceState)-SetupStep.percentOf(SetupStep.DownloadImageState)) / 100;
                percent +=  SetupStep.percentOf(SetupStep.DownloadImageState);
                // update progress
                showProgress(percent);
            }
        };

        ImageDownloader downloader = new ImageDownloader();
        downloader.setPaths(urls);
        downloader.setProgressListener(progressListener);
        downloader.setCompletionListener(completionListener);
        downloader.start();
    }

    /** downloads all videos of current customer */
    private void downloadVideos()
    {
        if(ServiceLocator.userSession.isDemoMode())
        {
            advanceState();
            return;
        }

        // check write permission
        if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED)
        {

            advanceState();
            return;
        }

        HashMap<String, String> urls = new HashMap<>();
        HashMap<String, String> cacheVideos = CacheManager.listCacheFiles(CacheManager.CacheFolder.GalleryVideos);
        ArrayList<Menu> menus = ServiceLocator.menuConfig.getMenus();

        // get menu level videos info from menu
        HashMap<String, String> urlResources = new HashMap<>();

        for (Menu menu : menus)
        {
            if(menu.getVideoUrl() != null)
            {
                // Menu-level videos are keyed by the video name, and that name is appended to the
                // storage base to form the url. Product videos come keyed by name from the menu.
                urlResources.put(menu.getVideoUrl(), "http://videostorage.example/videos/" + menu.getVideoUrl());
            }

            // get video url's from product
            urlResources.putAll(menu.getProductVideos());
        }

        // add not existing urls into url pool
        for (String name : urlResources.keySet())
        {
            // As with images, only names missing from the GalleryVideos cache folder are
            // downloaded.
            if(!cacheVideos.containsKey(name))
            {
                String destination = CacheManager.CacheFolder.GalleryVideos + "/" + name;
                urls.put(urlResources.get(name), destination);
            }
        }

        FileDownloader.OnCompleteListener completionListener = new FileDownloader.OnCompleteListener()
        {
            @Override
            public void onComplete()
            {
                if(!isInState(SetupStep.DownloadVideosState))
                {
                    return;
                }

                advanceState();
            }
        };

        FileDownloader.OnProgressListener progressListener = new FileDownloader.OnProgressListener()
        {
            @Override
            public void onProgress()
            {
                // find how much percent of load is done so far in video download step
                int progress = (SetupStep.percentOf(SetupStep.GetDeviceState)-SetupStep.percentOf(SetupStep.DownloadVideosState)) / 100;
                progress +=  SetupStep.percentOf(SetupStep.DownloadVideosState);
                // update progress
                showProgress(progress);
            }
        };

        FileDownloader fileDownloader = new FileDownloader();
        fileDownloader.setDownloads(urls);
        fileDownloader.setCompletionListener(completionListener);
        fileDownloader.setProgressListener(progressListener);
        fileDownloader.start();
    }

    ////////////////////////////////////////////////////////////////////////////
    // visual update computations
    ////////////////////////////////////////////////////////////////////////////

    /** Called to update loading hint to represent current load percent
     * @param percent  percent of state to show on hint area
     */
    private void showProgress(int percent)
    {
        // Shows the loading sentence followed by " %" and the number, e.g. " %70".
        String text = getString(R.string.loading_sentence) + " %" + percent;
        hintText.setText(text);
    }

    /** Called to hide any dialog shown before a new dialog to be opened */
    private void dismissDialogs()
    {
        // onStop runs after the state was saved, so the dialogs are dismissed allowing state loss.
        if (loginDialog != null)
        {
            loginDialog.dismissAllowingStateLoss();
            loginDialog = null;
        }

        if (permissionDialog != null)
        {
            permissionDialog.dismissAllowingStateLoss();
            permissionDialog = null;
        }

        if (loadFailedDialog != null)
        {
            loadFailedDialog.dismissAllowingStateLoss();
            loadFailedDialog = null;
        }

        if (connectionErrorDialog != null)
        {
            connectionErrorDialog.dismissAllowingStateLoss();
            connectionErrorDialog = null;
        }

        if (configErrorDialog != null)
        {
            configErrorDialog.dismissAllowingStateLoss();
            configErrorDialog = null;
        }
    }

    /** Called to state all configuration is finished
     * shows splash page to the user
     */
    private void finishConfig()
    {
        // The screen stays untappable until showReadyState. If the services are not ready, a
        // config error dialog is shown instead of the start screen.
        readiness = LoadState.NOT_READY;
        flowState = SetupStep.ConfigDoneState;

        // make sure context has all its needed data to be displayed
        if(!APP.services.isReady())
        {
            handleError(ErrorType.ConfigError);
        }

        else
        {
            showReadyState();
        }
    }

    /** Called to inform top view that splash activity is ready to go main menu */
    private void showReadyState()
    {
        flowState = SetupStep.ConfigDoneState;
        readiness = LoadState.READY;

        // hide loading sign
        hideSpinner(false);

        // display hint to continue button
        showHintResource(true, R.string.tap_to_start_capitalize);

        // updates button overlay
        addButtonsView();
        // This runs after addButtonsView. It wires the language button and hides that button's
        // parent layout. showButtons then makes the last child of rl_splash_back visible.
        setupLanguageButton();
        showButtons(true);

        // mark buttons view as added
        buttonsViewAdded = true;

        // Activate screen click
        splashImage.setEnabled(true);
    }

    /** Checks if current state is equal to a setup step.
     * @param step setup step to check
     * @return true if step is equal to current state
     */
    private boolean isInState(SetupStep step)
    {
        // Steps are compared by getValue(). All the web callbacks rely on this check to ignore
        // replies that arrive after the flow has moved on.
        return flowState.getValue() == step.getValue();
    }

    /** Hide loading sign progress bar
     * @param withFade true if fade out animation should be played
     */
    private void hideSpinner(boolean withFade)
    {
        // Views are bound only in onResume, so this can run from onStop or handleError before
        // bindViews and must tolerate null.
        if(progressBar == null)
        {
            return;
        }

        if(withFade)
        {
            Animation fadeout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            progressBar.startAnimation(fadeout);
        }

        progressBar.setVisibility(View.GONE);
    }

    /** Shows loading progressbar
     * @param withFade true if fading should be displayed
     */
    private void showSpinner(boolean withFade)
    {
        if(withFade)
        {
            Animation fadeInfinite = AnimationUtils.loadAnimation(this, R.anim.fadein_fadeout_inf);
            progressBar.startAnimation(fadeInfinite);
        }

        progressBar.setVisibility(View.VISIBLE);
    }

    /** Shows message for action user must take on screen to continue
     * @param withFade true if fading should be displayed
     */
    private void showHint(boolean withFade)
    {
        if(withFade)
        {
            Animation fadeInfinite = AnimationUtils.loadAnimation(this, R.anim.fadein_fadeout_inf);
            hintText.startAnimation(fadeInfinite);
        }

        CharSequence hint = hintText.getText();

        // only show if there is text
        if(hint == null || hint.length() == 0)
        {
            return;
        }

        hintText.setVisibility(View.VISIBLE);
    }

    /** Updates progressbar with loading text and current loading step as percent */
    private void updateLoadingText()
    {
        if(hintText == null)
        {
            return;
        }

        // calculate progress percentage
        int percent = SetupStep.percentOf(flowState);

        // append to loading text
        String text = getString(R.string.loading_sentence) + " %" + percent;

        // update hint text
        hintText.setText(text);
    }

    /** Sets display text visible with a value
     * @param withFade true if fading should be displayed
     * @param value text value of dialog
     */
    private void showHintText(boolean withFade, String value)
    {
        if(withFade)
        {
            Animation fadeInfinite = AnimationUtils.loadAnimation(this, R.anim.fadein_fadeout_inf);
            hintText.startAnimation(fadeInfinite);
        }

        hintText.setText(value);
        hintText.setVisibility(View.VISIBLE);
        // Showing a hint text also hides the spinner, so the two never show together.
        progressBar.setVisibility(View.GONE);
    }

    /** Called to hide hint overlay
     * @param withFade true if fading should be displayed
     */
    private void hideHint(boolean withFade)
    {
        if(hintText == null)
        {
            return;
        }

        if(withFade)
        {
            Animation fadeout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            hintText.startAnimation(fadeout);
        }

        // This stops the infinite fade started by the show methods, so GONE is not undone by a
        // running animation.
        hintText.clearAnimation();
        hintText.setVisibility(View.GONE);
    }

    /** Makes the Splash image not clickable. */
    private void disableSplashClick()
    {
        if(splashImage == null)
        {
            return;
        }

        splashImage.setEnabled(false);
    }

    /** Displays the hint resource
     * @param withFade indicates that animation should be shown
     * @param resourceId resource id of the hint to be displayed
     */
    private void showHintResource(boolean withFade, int resourceId)
    {
        // A resource id of 0 is ignored, so no lookup is attempted.
        if(resourceId == 0)
        {
            return;
        }

        showHintText(withFade, getResources().getString(resourceId));
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // Overlay update
    //////////////////////////////////////////////////////////////////////////////////////

    /** Displays the buttons that are used to quit app and change language */
    private void showButtons(boolean withFade)
    {
        RelativeLayout splashBack = findViewById(R.id.rl_splash_back);
        View buttonsView = splashBack.getChildAt(splashBack.getChildCount() - 1);
        // This relies on the buttons view being the last child of rl_splash_back, which
        // addButtonsView guarantees by appending it.
        if(withFade)
        {
            buttonsView.startAnimation(AnimationUtils.loadAnimation(SplashActivity.this, R.anim.fadein_fadeout_inf));
        }
        buttonsView.setVisibility(View.VISIBLE);
    }

    /** Called to initiate the button used to show user available languages. */
    private void setupLanguageButton()
    {
        ImageButton imageButton = findViewById(R.id.splash_screen_language_image);
        hintText.setTextColor(Color.parseColor("#ffffff"));

        View.OnClickListener languageListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A new fragment is created on every tap. DISMISS restarts the app so the new
                // language applies everywhere, and the dialog is closed in both cases.
                languageDialog = new LanguageFragment(SplashActivity.this);
                languageDialog.setListener(new ResultCallback()
                {
                    @Override
                    public void onResult(SettingsMenuItem settingsMenuItem)
                    {
                        // close and restart app
                        if(settingsMenuItem == SettingsMenuItem.DISMISS)
                        {
                            AppUtils.restartApp(SplashActivity.this);
                        }

                        languageDialog.dismiss();
                    }
                });
                languageDialog.show(getSupportFragmentManager(), "LanguageFragment");
            }
        };

        // activate click listener
        imageButton.setOnClickListener(languageListener);
        RelativeLayout buttonParent = (RelativeLayout) imageButton.getParent();
        buttonParent.setVisibility(View.GONE);
    }

    /** Remove any existing buttons from overlay */
    private void removeButtonsView()
    {
        if(buttonsViewAdded)
        {
            // buttonsViewAdded makes sure the appended buttons view is removed at most once. Removing
            // the last child when the flag is false would take away a layout view instead.
            RelativeLayout splashBack = findViewById(R.id.rl_splash_back);
            splashBack.getChildAt(splashBack.getChildCount() - 1).clearAnimation();
            splashBack.removeViewAt(splashBack.getChildCount() - 1);
            buttonsViewAdded = false;
        }
    }

    /** Adds the buttons view to the splash layout */
    @SuppressLint("InflateParams")
    private void addButtonsView()
    {
        RelativeLayout splashBack = findViewById(R.id.rl_splash_back);
        View buttonsView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.splash_screen_buttons, null);
        buttonsView.setVisibility(View.VISIBLE);
        // The view is appended as the last child. showButtons and removeButtonsView both find it
        // at that position.
        splashBack.addView(buttonsView);
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // Error handling / Notifications
    //////////////////////////////////////////////////////////////////////////////////////

    /** Displays login dialog to get credentials from user */
    private void showLoginDialog()
    {
        dismissDialogs();
        hideSpinner(false);
        hideHint(false);

        // The dialog cannot be cancelled, so the flow waits until the user logs in or continues as
        // guest.
        loginDialog = LoginFragment.newInstance();
        loginDialog.setErrorMessage(R.string.login_capitalize);
        loginDialog.setCancelable(false);
        loginDialog.setLoginListener(new LoginListener()
        {
            @Override
            public void onLogin(String username, String password)
            {
                // handleError has already moved flowState to StoppedState, so it is set back to
                // LoginUserState before logging in. Otherwise the isInState(LoginUserState) check
                // in the login callback would drop the response and the flow would never advance.
                flowState = SetupStep.LoginUserState;
                User user = new User(username, password);
                login(user);
            }

            @Override
            public void onDemoLogin()
            {
                flowState = SetupStep.LoginUserState;
                User user = new User();
                login(user);
            }
        });
        loginDialog.show(getSupportFragmentManager(), LoginFragment.tag);
    }

    /** Called when an error occur caused by unsuccessful connection with server and display appropriate error message */
    private void showConnectionError()
    {
        dismissDialogs();
        hideSpinner(false);
        hideHint(false);

        if(connectionErrorDialog == null)
        {
            connectionErrorDialog = new MessageDialog();
        }

        connectionErrorDialog.setup(this);
        connectionErrorDialog.setHeader(R.string.warning_capitalize);
        connectionErrorDialog.setOkText(R.string.retry_uppercase);
        connectionErrorDialog.setCancelText(R.string.continue_uppercase);
        connectionErrorDialog.setDescription(R.string.check_internet_connection_sentence);
        connectionErrorDialog.appendDescription(R.string.retry_or_continue_message_sentence);
        connectionErrorDialog.setCancelable(false);
        connectionErrorDialog.setListener(new DialogActionListener()
        {

            @Override
            public void onCancel()
            {
                // set app state to load current data
                finishConfig();
            }

            @Override
            public void onOk()
            {
                // return app to a state so it retries performing
                // task from last state
                enterState(failedState);
            }
        });
        connectionErrorDialog.display();
    }

    /** notifies user when current app session can not be loaded */
    private void showLoadError()
    {
        dismissDialogs();
        hideSpinner(false);
        hideHint(false);

        if(loadFailedDialog == null)
        {
            loadFailedDialog = new MessageDialog();
        }

        loadFailedDialog.setup(this);
        loadFailedDialog.setHeader(R.string.warning_capitalize);
        loadFailedDialog.setOkText(R.string.retry_uppercase);
        loadFailedDialog.setCancelText(R.string.continue_uppercase);
        loadFailedDialog.setDescription(R.string.loading_failed_sentence);
        loadFailedDialog.appendDescription(R.string.retry_or_continue_message_sentence);
        loadFailedDialog.setCancelable(false);
        loadFailedDialog.setListener(new DialogActionListener()
        {
            @Override
            public void onCancel()
            {
                // set app state to load current data also
                // in case its not loaded properly
                finishConfig();
            }

            @Override
            public void onOk()
            {
                // check if network is okay
                // if it is not display connection error
                // if it is okay continue from last state while displaying user progress
                if(AppUtils.isNetworkUnavailable(SplashActivity.this))
                {
                    showConnectionError();
                }

                else
                {
                    enterState(failedState);
                }
            }
        });
        loadFailedDialog.display();
    }

    /** notifies user when configuration can not be retrieved from server */
    private void showConfigError()
    {
        dismissDialogs();
        hideSpinner(false);
        hideHint(false);

        if(configErrorDialog == null)
        {
            configErrorDialog = new MessageDialog();
        }

        configErrorDialog.setup(this);
        configErrorDialog.setHeader(R.string.warning_capitalize);
        configErrorDialog.setOkText(R.string.restart_uppercase);
        configErrorDialog.setDescription(R.string.config_not_available_sentence);
        configErrorDialog.appendDescription(R.string.restart_configuration_sentence);
        configErrorDialog.setCancelable(false);
        configErrorDialog.setListener(new DialogActionListener()
        {
            @Override
            public void onCancel() { }

            @Override
            public void onOk()
            {
                // check if network is okay
                // if it is not display connection error
                // if it is restart config flow
                if(AppUtils.isNetworkUnavailable(SplashActivity.this))
                {
                    showConnectionError();
                }

                else
                {
                    enterState(SetupStep.InitState);
                }
            }
        });
        configErrorDialog.display();
    }

    /** sets finish on resume flag */
    public static void setFinishOnResume(boolean value)
    {
        finishOnResume = value;
    }

    /** receives battery level changes */
    AppReceiver batteryReceiver = new AppReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent == null)
            {
                return;
            }

            // extract level from incoming intent
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

            // update battery icon of the device
            updateBatteryIcon();
        }
    };

    /** Called by the applications receiver to get battery updates */
    public void updateBatteryIcon()
    {
        ImageView ivBatteryLevel = findViewById(R.id.iv_battery_level);

        // The battery view may not be in the current view hierarchy, so updates are skipped then.
        if(ivBatteryLevel == null)
        {
            return;
        }

        // update battery level from predefined levels
        BatteryLevel level = BatteryLevel.forLevel(batteryLevel);
        int batteryIcon = level.getIconResource();
        ivBatteryLevel.setImageResource(batteryIcon);
    }

    @Override
    public void onAnimationEnd(Animation animation) { }

    @Override
    public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationStart(Animation animation) { }

    /** Called when settings fragment gives you an answer
     * @param result result of fragment to be handled
     */
    @Override
    public void onResult(SettingsMenuItem result)
    {
        languageDialog.dismiss();
    }

    /** Called when an activity you launched exits, giving you the requestCode you started it with, the resultCode it returned, and any additional data from it.
     * @param requestCode integer identifier of activity which it is returning to
     * @param resultCode CANCELED, etc. Resulting data.
     * @param data intent request
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // request code returned from permission system
        if(requestCode == overlayRequestCode)
        {
            // add overlay if permission is granted
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if(Settings.canDrawOverlays(this))
                {
                    AppUtils.addOverlay(this);
                }
            }
        }
    }

    /** Callback for the result from requesting permissions.
     * @param requestCode request code passed when permissions were requested
     * @param permissions array of permissions that are checking
     * @param grantResults grant results for the corresponding permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode != permissionRequestCode)
        {
            return;
        }

        // set result flags
        HashMap<String, Boolean> result = new HashMap<>();

        // Permission names are paired with their grant results by index. An interrupted request
        // delivers empty arrays, so nothing is recorded.
        for (int i = 0; i < permissions.length; i++)
        {
            result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }

        // check storage permission and initialize caches
        if (result.containsKey(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            Boolean writeResult = result.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (writeResult != null && writeResult)
            {
                // The cache is initialized again once storage access is granted, because the call
                // in onCreate ran before the user answered.
                CacheManager.initialize();
            }
        }
    }


}
