/*
 * Shows the hosting OrderActivity's cart as a list, with an edit toggle and a send button whose
 * label carries the order total. Cart data is read through the activity's orderManager, so the
 * fragment must be attached to an OrderActivity. updateViews brings the header, buttons and edit
 * mode in line with the cart size. A send tap either places the order at the stored table number
 * or opens a passcode dialog.
 */
package app.dialogs;

import activity.OrderActivity;

import adapter.OrderItemAdapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.APP;
import app.state.MenuConfig;
import app.state.ServiceLocator;

import com.menulux.menu.R;

import java.util.Locale;

import ui.passcode.PasscodeFragment;

public class CartFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private OrderItemAdapter adapter;
    private Button sendButton;
    private ImageView editToggle;
    private TextView headerText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cart, null);
        headerText = rootView.findViewById(R.id.tv_header);
        // onAttach runs before onCreateView, so context is already set here. The cast throws
        // ClassCastException if the host is any other activity.
        adapter = new OrderItemAdapter(((OrderActivity) context), this);
        ((ListView) rootView.findViewById(R.id.ll_card_products)).setAdapter(adapter);
        sendButton = rootView.findViewById(R.id.button3);
        editToggle = rootView.findViewById(R.id.iv_toggle_edit);
        editToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips edit mode, then picks the icon from the new mode: check while
                // editing, edit otherwise.
                adapter.setEditMode(!adapter.getEditMode());
                editToggle.setImageDrawable(ContextCompat.getDrawable(context, adapter.getEditMode() ? R.drawable.check : R.drawable.edit));
                adapter.notifyCartChanged();
            }
        });
        // Runs before the view is returned, so the header, button visibility and send label match
        // the cart on first display.
        updateViews();
        sendButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * Called right before sendOrder on each send tap; its body here is empty.
     */
    public void onPrepareSend() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void updateViews() {
        int cartSize = ((OrderActivity) context).orderManager.getOrder().getOrderItems().size();
        headerText.setText(APP.resources.getText(R.string.my_cart_capitalize));
        // With items in the cart, the item count is appended to the header, so three items give
        // the base text plus " (3)". Both the send button and the edit toggle are shown.
        if (cartSize > 0) {
            headerText.setText(headerText.getText() + " (" + cartSize + ")");
            sendButton.setVisibility(View.VISIBLE);
            editToggle.setVisibility(View.VISIBLE);
        } else {
            // An empty cart also leaves edit mode and resets the icon, so the next items start out
            // in normal mode.
            adapter.setEditMode(false);
            editToggle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.edit));
            sendButton.setVisibility(View.GONE);
            editToggle.setVisibility(View.GONE);
            sendButton.setText(APP.resources.getString(R.string.send_order_capitalize));
        }
        double totalPrice = ((OrderActivity) context).orderManager.getOrder().getTotalPrice();
        // This runs in both branches and sets the final label. For a total of 12.5, the label is
        // the send text followed by "(12.50" and the currency, using the default locale's decimal
        // separator.
        sendButton.setText(String.format(Locale.getDefault(), "%s (%.2f %s)", getResources().getString(R.string.send_order_capitalize),
                totalPrice, MenuConfig.getCurrency()));
    }

    @Override
    public void onClick(View v) {
        // Only the send button is routed here; the edit toggle has its own listener.
        if (v.getId() == R.id.button3) {
            onPrepareSend();
            sendOrder();
        }
    }

    private void sendOrder() {
        String tableNo = ServiceLocator.settings.getTableNo();
        // With no table number stored, the user is asked for one first, and no order is sent.
        if (tableNo == null || tableNo.length() == 0 || tableNo.isEmpty()) {
            new PasscodeFragment().show(getActivity().getSupportFragmentManager(), "MLXPasscodeFragment");
        } else {
            ((OrderActivity) context).orderManager.placeOrderAtTable(tableNo);
        }
    }

    public void refreshAdapter() {
        Log.i("CartFragment", "update: ");
        // Redraws the list from the current cart. The header and send button are refreshed only by
        // updateViews.
        adapter.notifyCartChanged();
    }
}
