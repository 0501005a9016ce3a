/*
 * Shows a settings dialog that can first ask for a numeric passcode, fills each control from the
 * stored settings and, on OK, writes the values back and restarts the app. onCreateView runs a
 * chain of init methods that find the views and keep them in a ViewHolder. The order of that chain
 * matters, because initOrderModeSpinner reads the send-order switch and the two address containers
 * that earlier steps stored. A ViewFlipper holds the passcode page and the settings page, and it
 * moves to the second page when the code is right, the dialog is not locked or no code is stored.
 * Saving runs validateSettings, whose login check may call the web service and then call
 * saveSettings again from its callback before the restart happens.
 */
package app.dialogs;

import activity.SplashActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.APP;
import app.callback.DoubleClickListener;
import app.enums.CategoryLayout;
import app.enums.ConnectionMode;
import app.enums.ErrorType;
import app.enums.NavigationBarPlacement;
import app.enums.Orientation;
import app.enums.ProductLayout;
import app.enums.ScreenType;
import app.enums.ThemeColor;
import app.state.ServiceLocator;
import app.util.AppUtils;

import com.menulux.menu.R;
import com.solrivex.mobile.view.passcode.PasscodeIndicator;
import com.solrivex.mobile.view.passcode.PasscodeView;

import ui.passcode.PasscodeAdapter;

import java.util.ArrayList;
import java.util.List;

import model.Licence;
import model.Menu;
import model.User;

import web.ApiMessageListener;
import web.ApiObjectListener;
import web.WebApi;

/**
 * Handles the bottom OK and Cancel buttons itself through onClick; the other controls get
 * anonymous listeners inside their init methods.
 */
public class SettingsFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Whether the passcode page must be passed. setLocked sets it, and initPasscode reloads it
     * from the arguments bundle, which replaces any earlier value.
     */
    private boolean locked;
    private View rootView;
    private ViewHolder holder;
    /**
     * Digits typed on the passcode pad so far. The back key trims it, and a wrong entry of full
     * length clears it.
     */
    private StringBuilder passcodeBuffer = new StringBuilder();
    /**
     * Becomes true once the flipper has moved to the settings page, so a double tap on the image
     * cannot flip it a second time.
     */
    private boolean flipperShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, null);

        // Dikey gets the single size factor 0.65; any other orientation passes both 0.65 and 0.85
        // to resizeWindow.
        if (Orientation.loadOrientation() == Orientation.Dikey) {
            resizeWindow(.65f);
        } else {
            resizeWindow(.65f, 0.85f);
        }

        holder = new ViewHolder();

        holder.cancelButton = rootView.findViewById(R.id.settings_bottom_cancel_button);
        holder.okButton = rootView.findViewById(R.id.settings_bottom_ok_button);
        holder.cancelButton.setOnClickListener(this);
        holder.okButton.setOnClickListener(this);

        initPasscode();

        initUserFields();

        initSecurityCode();

        initMenuNameSpinner();

        initThemeSpinner();

        initTableNo();

        initScreenView();

        initServerIp();

        initProductView();

        initCategoryView();

        initNavigationPlacement();

        // initSwitches must run before initOrderModeSpinner, which reads
        // sendOrderSwitch.isChecked(). For the same reason, initContainers and initPrintIpAddress
        // must store the two address containers before that method hides them.
        initSwitches();

        initLicence();

        initContainers();

        initPrintIpAddress();

        initOrderModeSpinner();

        initContainers();

        initOrientationSpinner();

        initExitButton();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

    }

    @Override
    public void onStart() {

        super.onStart();

    }

    /**
     * Selects the row whose index equals the saved orientation's code; saveOrientation reads the
     * row back with Orientation.fromCode.
     */
    private void initOrientationSpinner() {

        holder.orientationSpinner = rootView.findViewById(R.id.settings_orientation_view_spinner);
        Orientation orientation = Orientation.loadOrientation();
        holder.orientationSpinner.setSelection(orientation.getCode());

    }

    /**
     * Links the visibility of the mode row and the two address rows to the send-order switch and
     * to the chosen mode. Rows map to modes the same way saveOrderMode reads them: 0 is Cloud, 1
     * is Lan, 2 is PRINTER.
     */
    private void initOrderModeSpinner() {

        ConnectionMode connectionMode = ConnectionMode.loadFromPreferences();

        holder.orderModeSpinner = rootView.findViewById(R.id.order_mode_spinner);
        holder.orderModeContainer = rootView.findViewById(R.id.order_mode_container);

        // This selection runs before the adapter is attached; the setSelection with the stored
        // mode, made after the adapter is set, overrides it.
        if (holder.sendOrderSwitch.isChecked()) {

            holder.orderModeContainer.setVisibility(View.VISIBLE);
            holder.orderModeSpinner.setSelection(ConnectionMode.Cloud.getValue());

        } else {

            // With sending off, the mode row and both address rows are hidden.
            holder.orderModeContainer.setVisibility(View.GONE);
            holder.printIpContainer.setVisibility(View.GONE);
            holder.serverIpContainer.setVisibility(View.GONE);

        }

        // Turning the switch on resets the spinner to Cloud's position, so the address rows then
        // follow what the item listener does for that row.
        holder.sendOrderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.orderModeSpinner.setSelection(ConnectionMode.Cloud.getValue());
                    holder.orderModeContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.orderModeContainer.setVisibility(View.GONE);
                    holder.printIpContainer.setVisibility(View.GONE);
                    holder.serverIpContainer.setVisibility(View.GONE);
                }
            }
        });

        // Row labels come from a string array resource, and their order must match the positions
        // that saveOrderMode and the listener below switch on.
        String[] orderMode = APP.resources.getStringArray(R.array.connection_mode__array_capitalize);

        ArrayAdapter<String> orderModes = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, orderMode);
        orderModes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.orderModeSpinner.setAdapter(orderModes);
        holder.orderModeSpinner.setSelection(connectionMode.getValue());

        // Shows only the address row that the chosen mode needs. For example, row 1 (Lan) shows
        // the server IP row and hides the print IP row, while row 0 hides both.
        holder.orderModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Any other position leaves both rows as they are.
                switch (position) {
                    case 0:
                        holder.serverIpContainer.setVisibility(View.GONE);
                        holder.printIpContainer.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.serverIpContainer.setVisibility(View.VISIBLE);
                        holder.printIpContainer.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.serverIpContainer.setVisibility(View.GONE);
                        holder.printIpContainer.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Both views are found before the null check, so the holder fields exist even when no print
     * address is stored; savePrinterAddress reads printIpEdit in every case.
     */
    private void initPrintIpAddress() {

        holder.printIpContainer = rootView.findViewById(R.id.settings_print_ip_adress_container);
        holder.printIpEdit = rootView.findViewById(R.id.settings_print_ip_adress);

        String printIp = ServiceLocator.settings.getPrintIpAddress();

        if (printIp == null) {
            return;
        }

        holder.printIpEdit.setText(printIp);

    }

    /**
     * Stores the server and print containers that initOrderModeSpinner and its listeners show and
     * hide.
     */
    private void initContainers() {

        holder.printIpContainer = rootView.findViewById(R.id.settings_print_ip_adress_container);
        holder.serverIpContainer = rootView.findViewById(R.id.settings_server_ip_adress_container);

    }

    /**
     * Sets SplashActivity's finish-on-resume flag and then launches it from the host activity; the
     * dialog itself is not dismissed here.
     */
    private void initExitButton() {

        holder.exitButton = rootView.findViewById(R.id.exit_aplication);
        holder.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SplashActivity.setFinishOnResume(true);
                Intent intent = new Intent(getActivity(), SplashActivity.class);
                getActivity().startActivity(intent);

            }
        });

    }

    /**
     * Decides whether the passcode page shows, and wires the keypad, that page's cancel button and
     * a double tap on the logo image.
     */
    private void initPasscode() {
        String securityCode = ServiceLocator.settings.getSecurityCode();
        // A dialog the system recreated gets its lock back from the arguments.
        locked = getArguments() != null && getArguments().getBoolean("locked");
        holder.settingsFlipper = rootView.findViewById(R.id.setting_flipper);
        // With no lock or no stored code, the passcode is skipped: the flipper moves straight to
        // the settings page without the slide animation that showNextPage sets.
        if (!locked || securityCode == null) {
            flipperShown = true;
            holder.settingsFlipper.showNext();
        }
        holder.passcodeView = rootView.findViewById(R.id.passcode_view);
        holder.passcodeIndicator = rootView.findViewById(R.id.password_view);

        PasscodeAdapter adapter = new PasscodeAdapter(getActivity());
        holder.passcodeView.setAdapter(adapter);
        holder.passcodeView.setOnItemClickListener(new PasscodeView.OnItemClickListener() {
            @Override
            public void onItemClick(PasscodeView passcodeView, int position, View view, Object item) {
                // Taps during the wrong-input animation are dropped, so the buffer cannot grow
                // while the indicator resets.
                if (holder.passcodeIndicator.isAnimating())
                    return;
                String key = item.toString();
                // The back key removes the last digit and does nothing when the buffer is empty.
                if (key.equals("<")) {
                    int length = passcodeBuffer.length();
                    if (length != 0)
                        passcodeBuffer.deleteCharAt(length - 1);
                } else {
                    passcodeBuffer.append(key);
                    // The code is compared only when the buffer reaches the indicator's length.
                    // With a length of 4 and the code 1234, typing 1, 2, 3, 4 opens the settings
                    // page, while 1, 2, 3, 5 clears the buffer and shows the wrong-input state.
                    if (passcodeBuffer.length() == holder.passcodeIndicator.getIndicatorLength()) {
                        String value = passcodeBuffer.toString();
                        if (value.equals(securityCode)) {
                            showNextPage();
                            // Returning here skips the level update below, so the indicator stays
                            // full while the page slides away.
                            return;
                        } else {
                            passcodeBuffer = new StringBuilder();
                            holder.passcodeIndicator.showWrongInput();
                        }
                    }
                }
                // After a wrong entry the buffer is new, so the level drops to 0.
                holder.passcodeIndicator.setIndicatorLevel(passcodeBuffer.length());
            }
        });

        holder.passwordCancelButton = rootView.findViewById(R.id.password_bottom_cancel_button);
        holder.passwordCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling on the passcode page closes the whole dialog.
                dismiss();
            }
        });

        holder.menuluxImage = rootView.findViewById(R.id.settings_menulux_image);
		holder.menuluxImage.setOnClickListener(new DoubleClickListener() {
			@Override
			public void onDoubleClick() {
                // Flips only once, and only when the passcode would not be needed, which is the
                // same condition used when the view is created.
                if (!flipperShown && (!locked || securityCode == null)) {
                    showNextPage();
                    flipperShown = true;
                }
			}
		});

    }

    /**
     * Animates the flipper to its next child, sliding from right to left. The null check covers
     * calls made before initPasscode has found the flipper.
     */
    private void showNextPage() {
        if (holder.settingsFlipper == null) return;
        holder.settingsFlipper.setInAnimation(getActivity(), R.anim.slide_in_right);
        holder.settingsFlipper.setOutAnimation(getActivity(), R.anim.slide_out_left);
        holder.settingsFlipper.showNext();
    }

    /**
     * The row index equals the theme's code; saveThemeColor maps it back with ThemeColor.fromCode.
     */
    private void initThemeSpinner() {
        ThemeColor color = ThemeColor.loadFromPreferences();
        holder.themeColorSpinner = rootView.findViewById(R.id.settings_theme_color_spinner);
        holder.themeColorSpinner.setSelection(color.getCode());
    }

    /**
     * Shows the stored security code. When the field loses focus, it warns if the trimmed length
     * is neither 0 nor 4, and any edit clears the warning.
     */
    private void initSecurityCode() {
        holder.securityCodeEdit = rootView.findViewById(R.id.settings_security_code_value);

        String securityCode = ServiceLocator.settings.getSecurityCode();

        holder.securityCodeEdit.setText(securityCode);

        holder.securityCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                holder.securityCodeEdit.setError(null);

            }
        });
        holder.securityCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    return;
                String value = holder.securityCodeEdit.getText().toString().trim();
                int length = value.length();
                // An empty field is allowed because validateSecurityCode treats it as removing the
                // code.
                if (length == 0 || length == 4)
                    return;
                holder.securityCodeEdit.setError("Security number must be 4 digits!");
            }
        });
    }

    /**
     * Restarts only when every step passes. When the login needs the server, this returns early,
     * and the web callback calls it again.
     */
    private void saveSettings() {
        if (!validateSettings())
            return;
        AppUtils.restartApp(getContext());
    }

    /**
     * Joins the steps with the non-short-circuit &, so every check and save runs even after one
     * fails. For example, new credentials make validateLogin return false, so there is no restart
     * yet, but theme, layouts and switches are already written; the later success callback reruns
     * all of them and restarts.
     */
    private boolean validateSettings() {

        boolean answer = validateLogin()
        & validateSecurityCode()
        & validateMenu()
        & saveThemeColor()
        & saveProductView()
        & saveCategoryView()
        & saveNavigationPlacement()
        & saveTableNo()
        & saveSwitches()
        & saveOrderMode()
        & saveOrientation();

        Log.i("SettingsFragment", "Answer: " + answer);

        return answer;

    }

    /**
     * Stores the mode for the chosen row. Lan and PRINTER also save their address and return its
     * result, so a failed server IP save fails the whole validation.
     */
    private boolean saveOrderMode() {

        int orderMode = holder.orderModeSpinner.getSelectedItemPosition();

        switch (orderMode) {
            case 0:
                ServiceLocator.settings.setConnectionMode(ConnectionMode.Cloud);
                return true;
            case 1:
                ServiceLocator.settings.setConnectionMode(ConnectionMode.Lan);
                return saveServerIp();
            case 2:
                ServiceLocator.settings.setConnectionMode(ConnectionMode.PRINTER);
                return savePrinterAddress();
            default:
                // With no row selected (position -1), the stored mode is kept and the step counts
                // as a success.
                return true;
        }

    }

    /**
     * Saves the print address text exactly as typed, including an empty one, and always succeeds.
     */
    private boolean savePrinterAddress() {

        String address = holder.printIpEdit.getText().toString();
        ServiceLocator.settings.setPrinterAddress(address);

        return true;

    }

    /**
     * An empty username or password fails at once, with an error on that field. Credentials that
     * match the session user pass without a request; otherwise the server is asked, and false is
     * returned until its reply arrives.
     */
    private boolean validateLogin() {
        String username = holder.usernameEdit.getText().toString().trim();
        String password = holder.passwordEdit.getText().toString().trim();
        if (username.equals("")) {
            holder.usernameEdit.setError(getString(R.string.wrong_username_capitalize));
            return false;
        }
        if (password.equals("")) {
            holder.passwordEdit.setError(getString(R.string.wrong_password_capitalize));
            return false;
        }
        User user = ServiceLocator.userSession.getUser();
        if (user != null && username.equals(user.getUserName()) && password.equals(user.getPassword())) {
            return true;
        }
        // The request is asynchronous. On success the new user goes into the session, so the
        // repeated saveSettings finds a match at the check above and passes.
        WebApi<User> api = new WebApi<>(User.class, getContext());
        api.getUser(username, password, new ApiMessageListener() {
            @Override
            public void onSuccess() {
                holder.usernameEdit.setError(null);
                holder.passwordEdit.setError(null);
                User user = new User(username, password);
                ServiceLocator.userSession.setUser(user);
                ServiceLocator.settings.setLoggedIn(true);
                saveSettings();
            }

            @Override
            public void onResponse() {

            }

            @Override
            public void onFail(ErrorType errorType) {
                // A connection error marks only the username field; any other failure marks both
                // fields.
                if (errorType.equals(ErrorType.ConnectionError)) {
                    holder.usernameEdit.setError(getString(R.string.check_internet_connection_sentence));
                    return;
                }
                holder.usernameEdit.setError(getString(R.string.login_fail_sentence));
                holder.passwordEdit.setError(getString(R.string.login_fail_sentence));
            }
        });
        return false;
    }

    /**
     * The trimmed length decides the result: 0 clears the stored code, so the passcode page is
     * skipped later; 4 stores the code; anything else, such as 12345, shows an error and fails.
     * Only the length is checked, not the characters.
     */
    private boolean validateSecurityCode() {
        String value = holder.securityCodeEdit.getText().toString().trim();
        int length = value.length();
        if (length == 0) {
            ServiceLocator.settings.setSecurityCode(null);
            return true;
        }
        if (length == 4) {
            ServiceLocator.settings.setSecurityCode(value);
            return true;
        }
        holder.securityCodeEdit.setError("Security number must be 4 digits!");
        return false;
    }

    /**
     * Looks the menu up by the spinner's selected name and stores it only when its name differs
     * from the current menu's; this step always passes.
     */
    private boolean validateMenu() {
        Menu currentMenu = ServiceLocator.menuConfig.getCurrentMenu();
        String menuName = (String)holder.menuNameSpinner.getSelectedItem();
        Menu selectedMenu = ServiceLocator.menuConfig.findMenu(menuName);
        if (currentMenu.getName().equals(selectedMenu.getName())) {
            return true;
        }
        ServiceLocator.menuConfig.setMenu(selectedMenu);
        return true;
    }

    /**
     * The row index is the theme code, and the preference is written only when it changed. Like
     * the layout savers that follow, this step always returns true.
     */
    private boolean saveThemeColor() {
        int pos = holder.themeColorSpinner.getSelectedItemPosition();
        ThemeColor selectedColor = ThemeColor.fromCode(pos);
        ThemeColor existingColor = ThemeColor.loadFromPreferences();
        if (selectedColor.equals(existingColor)) {
            return true;
        }
        ServiceLocator.settings.setThemeColor(selectedColor);
        return true;
    }

    /**
     * Product rows map through fromIndex, which mirrors getIndex in initProductView.
     */
    private boolean saveProductView() {
        ProductLayout productLayout = ProductLayout.fromIndex(holder.productViewSpinner.getSelectedItemPosition());
        ProductLayout existingLayout = ProductLayout.loadFromPreferences();
        if (productLayout.equals(existingLayout)) {
            return true;
        }
        ServiceLocator.settings.setProductLayout(productLayout);
        return true;
    }

    private boolean saveOrientation() {

        Orientation orientation = Orientation.fromCode(holder.orientationSpinner.getSelectedItemPosition());
        Orientation savedOrientation = Orientation.loadOrientation();
        if (orientation.equals(savedOrientation)) {
            return true;
        }
        ServiceLocator.settings.setOrientation(orientation);
        return true;

    }

    /**
     * Category rows map through fromValue, which mirrors getValue in initCategoryView.
     */
    private boolean saveCategoryView() {
        CategoryLayout categoryLayout = CategoryLayout.fromValue(holder.categoryViewSpinner.getSelectedItemPosition());
        CategoryLayout existingLayout = CategoryLayout.loadFromPreferences();
        if (categoryLayout.equals(existingLayout)) {
            return true;
        }
        ServiceLocator.settings.setCategoryView(categoryLayout);
        return true;
    }

    /**
     * Placement rows map through fromCode, which mirrors getCode in initNavigationPlacement.
     */
    private boolean saveNavigationPlacement() {
        NavigationBarPlacement navigationBarPlacement = NavigationBarPlacement.fromCode(holder.navigationPlacementSpinner.getSelectedItemPosition());
        NavigationBarPlacement existingPlacement = NavigationBarPlacement.loadPlacement();
        if (navigationBarPlacement.equals(existingPlacement)) {
            return true;
        }
        ServiceLocator.settings.setNavigationPlacement(navigationBarPlacement);
        return true;
    }

    /**
     * Looks the field up again because initTableNo skips the lookup when no table number is
     * stored. The text is saved as it is, including an empty one.
     */
    private boolean saveTableNo() {

        holder.tableNoEdit = rootView.findViewById(R.id.settings_table_no_value);
        String tableNo = holder.tableNoEdit.getText().toString();
        ServiceLocator.settings.setTableNo(tableNo);
        return true;

    }

    /**
     * Writes all five switch states, whether or not they changed.
     */
    private boolean saveSwitches() {
        ServiceLocator.settings.setSendOrder(holder.sendOrderSwitch.isChecked());
        ServiceLocator.settings.setAutoUpdate(holder.autoUpdateSwitch.isChecked());
        ServiceLocator.settings.setAppLock(holder.appLockSwitch.isChecked());
        ServiceLocator.settings.setWaiter(holder.waiterSwitch.isChecked());
        ServiceLocator.settings.setHeaderCategory(holder.headerCategorySwitch.isChecked());
        return true;
    }

    /**
     * Treats both null and the literal text "null" as no server IP and shows an empty field.
     */
    private void initServerIp() {

        holder.serverIpEdit = rootView.findViewById(R.id.settings_server_ip_adress);

        if (ServiceLocator.serverConfig.getServerIp() != null && !"null".equals(ServiceLocator.serverConfig.getServerIp())) {
            holder.serverIpEdit.setText(ServiceLocator.serverConfig.getServerIp());
        } else {
            holder.serverIpEdit.setText("");
        }

    }

    /**
     * Fails only when the field has no text object; otherwise the text, even an empty one, becomes
     * the server IP.
     */
    public boolean saveServerIp() {

        if (holder.serverIpEdit.getText() == null) {
            return false;
        }

        ServiceLocator.serverConfig.setServerIp(holder.serverIpEdit.getText().toString());
        return true;

    }

    /**
     * Reads all five flags first, then finds and sets each switch. setChecked runs here before
     * initOrderModeSpinner adds its listener, so setting the first state triggers no change in
     * visibility.
     */
    private void initSwitches() {
        boolean isSendOrder = ServiceLocator.settings.isSendOrder();
        boolean isAutoUpdate = ServiceLocator.settings.isAutoUpdate();
        boolean isAppLock = ServiceLocator.settings.isAppLock();
        boolean isWaiter = ServiceLocator.settings.isWaiter();
        boolean isHeaderCategory = ServiceLocator.settings.isHeaderCategory();
        holder.sendOrderSwitch = rootView.findViewById(R.id.settings_send_order_switch);
        holder.autoUpdateSwitch = rootView.findViewById(R.id.settings_auto_update_switch);
        holder.appLockSwitch = rootView.findViewById(R.id.settings_app_lock_switch);
        holder.waiterSwitch = rootView.findViewById(R.id.settings_waiter_switch);
        holder.headerCategorySwitch = rootView.findViewById(R.id.settings_header_category_switch);

        holder.waiterSwitch.setChecked(isWaiter);
        holder.sendOrderSwitch.setChecked(isSendOrder);
        holder.autoUpdateSwitch.setChecked(isAutoUpdate);
        holder.appLockSwitch.setChecked(isAppLock);
        holder.headerCategorySwitch.setChecked(isHeaderCategory);
    }

    /**
     * With a stored licence, the code is shown, the button is hidden and no listener is set.
     * Without one, the button asks the server for a licence for this device ID and app ID.
     */
    private void initLicence() {
        holder.licenceValue = rootView.findViewById(R.id.settings_licence_value);
        holder.licenceButton = rootView.findViewById(R.id.settings_licence_button);

        Licence existingLicence = ServiceLocator.licenceStore.getLicence();

        if (existingLicence != null) {
            holder.licenceValue.setText(existingLicence.getLicenceCode());
            holder.licenceValue.setVisibility(View.VISIBLE);
            holder.licenceButton.setVisibility(View.GONE);
            return;
        }
        else {
            holder.licenceValue.setVisibility(View.GONE);
            holder.licenceButton.setVisibility(View.VISIBLE);
        }

        holder.licenceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled while the request runs, so repeated taps send no second
                // request; a failure enables it again.
                holder.licenceButton.setEnabled(false);
                Long deviceId = ServiceLocator.deviceStore.getDeviceId();
                WebApi<Licence> api = new WebApi<>(Licence.class, getContext());
                api.postDeviceLicence(deviceId, APP.appId, new ApiObjectListener() {
                    @Override
                    public void onSuccess(Object o) {
                        handleLicence((Licence) o);
                    }

                    @Override
                    public void onFail(ErrorType errorType) {
                        if (holder.licenceButton != null) {
                            holder.licenceButton.setEnabled(true);
                        }
                    }

                    // A null licence is ignored. Otherwise the licence is stored, and the button
                    // is replaced by the licence code.
                    public void handleLicence(Licence newLicence) {
                        if (newLicence == null)
                            return;
                        ServiceLocator.licenceStore.setLicence(newLicence);
                        if (holder.licenceValue != null) {
                            holder.licenceValue.setText(newLicence.getLicenceCode());
                            holder.licenceValue.setVisibility(View.VISIBLE);
                        }
                        if (holder.licenceButton != null) {
                            holder.licenceButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Without a stored table number, the field is neither found nor filled; saveTableNo does its
     * own lookup.
     */
    private void initTableNo() {

        String tableNo = ServiceLocator.settings.getTableNo();

        if (tableNo == null) {
            return;
        }

        holder.tableNoEdit = rootView.findViewById(R.id.settings_table_no_value);
        holder.tableNoEdit.setText(tableNo);

    }

    /**
     * The row index equals the stored screen type's code.
     */
    private void initScreenView() {
        ScreenType screenType = ScreenType.loadFromPreferences();
        holder.screenViewSpinner = rootView.findViewById(R.id.settings_screen_view_spinner);
        holder.screenViewSpinner.setSelection(screenType.getCode());
    }

    private void initProductView() {
        ProductLayout layout = ProductLayout.loadFromPreferences();
        holder.productViewSpinner = rootView.findViewById(R.id.settings_product_view_spinner);
        holder.productViewSpinner.setSelection(layout.getIndex());
    }

    private void initCategoryView() {
        CategoryLayout layout = CategoryLayout.loadFromPreferences();
        holder.categoryViewSpinner = rootView.findViewById(R.id.settings_category_view_spinner);
        holder.categoryViewSpinner.setSelection(layout.getValue());
    }

    private void initNavigationPlacement() {
        NavigationBarPlacement placement = NavigationBarPlacement.loadPlacement();
        holder.navigationPlacementSpinner = rootView.findViewById(R.id.settings_navigation_bar_placement_spinner);
        holder.navigationPlacementSpinner.setSelection(placement.getCode());
    }

    /**
     * Builds the spinner rows from the menu names in list order and selects the row whose menu ID
     * equals the current menu's. With no match, the first row stays selected. For menus A, B and C
     * with B current, row 1 is selected.
     */
    private void initMenuNameSpinner() {
        holder.menuNameSpinner = rootView.findViewById(R.id.settings_menu_name_spinner);
        ArrayList<Menu> menuList = ServiceLocator.menuConfig.getMenus();
        Menu currentMenu = ServiceLocator.menuConfig.getCurrentMenu();
        List<String> names = new ArrayList<>();
        int position = 0;
        for (int i=0; i<menuList.size(); i++) {
            Menu menu = menuList.get(i);
            names.add(menu.getName());
            if (currentMenu.getMenuID().equals(menu.getMenuID())) {
                position = i;
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.menuNameSpinner.setAdapter(dataAdapter);
        holder.menuNameSpinner.setSelection(position);
    }

    /**
     * Both fields are found even without a session user, because validateLogin reads them. When a
     * user exists, they are filled with its name and password.
     */
    protected void initUserFields() {
        User user = ServiceLocator.userSession.getUser();
        holder.usernameEdit = rootView.findViewById(R.id.settings_username_edit);
        holder.passwordEdit = rootView.findViewById(R.id.settings_password_edit);
        if (user == null) return;
        holder.usernameEdit.setText(user.getUserName());
        holder.passwordEdit.setText(user.getPassword());
    }

    /**
     * Also keeps the flag in the arguments bundle, which is where initPasscode reads it, so the
     * value survives the system rebuilding the dialog.
     */
    public void setLocked(boolean value) {
        this.locked = value;
        Bundle args = new Bundle();
        args.putBoolean("locked", value);
        setArguments(args);
    }

    /**
     * OK runs saveSettings, and the dialog stays open when validation fails, so the field errors
     * remain visible.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_bottom_cancel_button:
                dismiss();
                break;
            case R.id.settings_bottom_ok_button:
                saveSettings();
                break;
        }
    }

    /**
     * Holds the views found during onCreateView so that listeners and save steps reuse them
     * without new lookups; saveTableNo is the one step that looks its field up again.
     */
    public class ViewHolder {
        public ImageView menuluxImage;

        TextView licenceValue;

        Button licenceButton;

        RelativeLayout orderModeContainer;
        RelativeLayout serverIpContainer;
        RelativeLayout printIpContainer;

        Switch sendOrderSwitch;
        Switch appLockSwitch;
        Switch waiterSwitch;
        Switch autoUpdateSwitch;
        Switch headerCategorySwitch;

        Spinner themeColorSpinner;
        Spinner menuNameSpinner;

        Spinner orderModeSpinner;

        Spinner productViewSpinner;
        Spinner categoryViewSpinner;
        Spinner navigationPlacementSpinner;
        Spinner screenViewSpinner;
        Spinner orientationSpinner;

        EditText usernameEdit;
        EditText passwordEdit;
        EditText tableNoEdit;
        EditText securityCodeEdit;
        EditText serverIpEdit;
        EditText printIpEdit;

        ViewFlipper settingsFlipper;
        PasscodeView passcodeView;
        PasscodeIndicator passcodeIndicator;
        Button passwordCancelButton;

        Button cancelButton;
        Button okButton;
        Button exitButton;

    }



}
