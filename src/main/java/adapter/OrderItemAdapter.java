/*
 * Shows the lines of the current order in the cart, reading them live from the activity's
 * orderManager on every call instead of holding its own copy. Each row shows the image, name,
 * total price, quantity and chosen features, plus buttons that raise, lower or remove the item.
 * Every change goes through notifyCartChanged, which recalculates and saves the order, refreshes
 * the cart fragment and then tells the list to redraw. An edit-mode flag switches rows between
 * showing the image and quantity and showing the edit and delete controls.
 */
package adapter;

import activity.OrderActivity;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.APP;
import app.callback.TagClickListener;
import app.dialogs.CartFragment;
import app.enums.Priority;
import app.state.MenuConfig;
import app.state.ServiceLocator;
import app.util.ImageHelper;

import com.menulux.menu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import model.OrderItem;
import model.OrderItemFeature;
import model.Product;

import view.SquareImageView;

/**
 * This adapter shows the items of the current order in the cart (cart_item)
 */
public class OrderItemAdapter implements ListAdapter {

    /**
     * Called through updateViews after each cart change, so the fragment's own totals keep up with
     * the order.
     */
    private final CartFragment cartListener;
    private OrderActivity activity;
    private LayoutInflater inflater;
    /**
     * One holder per row position, created on first use by findHolder and kept for later calls.
     */
    private List<CartItemHolder> holders = new ArrayList<>();
    /**
     * DataSetObservable stores the list view's observers and sends notifyChanged to each of them.
     */
    private final DataSetObservable observers = new DataSetObservable();
    private boolean editMode = false;

    public boolean getEditMode() {
        return editMode;
    }

    /**
     * Changing the flag does not redraw anything; the new visibilities apply on the next getView,
     * for example after notifyCartChanged or when the list is refreshed.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public OrderItemAdapter(OrderActivity activity, CartFragment cartListener) {
        this.activity = activity;
        this.cartListener = cartListener;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused when the list supplies one; otherwise a new one is
        // inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cart_item, null);
        }

        // The holder is keyed by position, and its view fields are reassigned below from the
        // current convertView on every call.
        CartItemHolder holder = findHolder(position);

        final OrderItem item = (OrderItem) getItem(position);
        holder.image = convertView.findViewById(R.id.iv_food_image);
        holder.name = convertView.findViewById(R.id.tv_product_name);

        holder.name.setText(item.getName());

        Product product = item.getProduct();
        if (product.hasImage()) {
            String imagePath = product.getImagePath(Priority.Low);
            Uri uri = Uri.parse(product.getImageUrl(Priority.Low));
            ImageHelper.loadImage(activity, holder.image, imagePath, uri);
        } else {
            ImageHelper.loadLogo(activity, holder.image);
        }
        holder.price = convertView.findViewById(R.id.tv_item_price);
        holder.quantity=convertView.findViewById(R.id.tv_item_quantity);
        holder.quantity2 = convertView.findViewById(R.id.tv_item_quantity2);

        holder.price.setText(activity.getResources().getString(R.string.in_price_capitalize, item.getTotalPrice(), MenuConfig.getCurrency()));
        holder.quantity.setText(""+item.getQuantity());
        holder.quantity2.setText(""+item.getQuantity());

        holder.increaseButton = convertView.findViewById(R.id.iv_increase_item);
        holder.decreaseButton = convertView.findViewById(R.id.iv_decrease_item);
        holder.deleteButton = convertView.findViewById(R.id.iv_delete_item);

        // TagClickListener keeps the row position as its tag, and the item is fetched again at
        // click time. The quantity stops at 99, so a click at 99 changes nothing.
        holder.increaseButton.setOnClickListener(new TagClickListener(position) {
            @Override
            public void onClick(View v) {
                OrderItem item = (OrderItem) getItem(tag);
                if (item.getQuantity() == 99) {
                    return;
                }
                item.update(item.getQuantity() + 1);
                notifyCartChanged();
            }
        });

        holder.decreaseButton.setOnClickListener(new TagClickListener(position) {
            @Override
            public void onClick(View v) {
                OrderItem item = (OrderItem) getItem(tag);
                // Reaching 0 removes the line instead of storing a zero quantity: quantity 1
                // becomes 0 and the line is removed, while quantity 3 becomes 2 and is updated.
                double newQuantity = item.getQuantity() - 1;
                if (newQuantity == 0) {
                    activity.orderManager.removeItem(tag);
                    notifyCartChanged();
                    return;
                }
                item.update(newQuantity);
                notifyCartChanged();
            }
        });

        holder.deleteButton.setOnClickListener(new TagClickListener(position) {
            @Override
            public void onClick(View v) {
                activity.orderManager.removeItem(tag);
                notifyCartChanged();
            }
        });

        // Feature names are joined as "A, B" and parsed as HTML, so any markup in a name is
        // rendered. The two-argument fromHtml needs API 24 (N), and older devices use the
        // one-argument form.
        ArrayList<String> strings = new ArrayList<>();
        for (OrderItemFeature itemFeature : item.getOrderItemFeatures()) {
            strings.add(itemFeature.getFeatureName());
        }

        holder.detail = convertView.findViewById(R.id.tv_product_detail);
        // A line without features hides the detail text.
        if (strings.size() < 1) {
            holder.detail.setVisibility(View.GONE);
        } else {
            String text = TextUtils.join(", ", strings.toArray());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.detail.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.detail.setText(Html.fromHtml(text));
            }
        }

        holder.rightSide = convertView.findViewById(R.id.ll_right_side);
        holder.editSection = convertView.findViewById(R.id.rl_edit_section);
        holder.deleteOverlay = convertView.findViewById(R.id.rl_delete_perde);

        // Posted so that it runs after layout, when the image's measured height is known, and the
        // overlay is then sized to the image's height. TimerTask is used here only as a Runnable.
        holder.deleteOverlay.post(new TimerTask() {
            @Override
            public void run() {
                holder.deleteOverlay.getLayoutParams().height = holder.image.getMeasuredHeight();
                holder.deleteOverlay.requestLayout();
            }
        });

        // Read through the application context, so the width limit comes from the app's dimension
        // resources.
        int maxWidth = APP.getAppContext().getResources().getDimensionPixelSize(R.dimen.textview_max_width);
        holder.detail.setMaxWidth(maxWidth);


        //Edit Mode visibilities
        holder.editSection.setVisibility(getEditMode()?View.VISIBLE:View.GONE);
        // In edit mode the delete button and overlay replace the second quantity label and the
        // image.
        holder.deleteButton.setVisibility(getEditMode()?View.VISIBLE:View.GONE);
        holder.deleteOverlay.setVisibility(getEditMode()?View.VISIBLE:View.GONE);
        holder.quantity2.setVisibility(getEditMode()?View.GONE:View.VISIBLE);
        holder.image.setVisibility(getEditMode()?View.GONE:View.VISIBLE);

        return convertView;
    }

    /**
     * Linear search over the holders; an unknown position gets a new holder, which is added to the
     * list and returned.
     */
    private CartItemHolder findHolder(int position) {
        for (CartItemHolder holder : holders) {
            if (holder.getPosition() == position) {
                return holder;
            }
        }
        CartItemHolder holder = new CartItemHolder(position);
        holders.add(holder);
        return holder;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * isEmpty and getCount both read the current order's item list, so they change as soon as
     * orderManager adds or removes an item.
     */
    public boolean isEmpty() {
        return activity.orderManager.getOrder().getOrderItems().size() == 0;
    }

    public int getCount() {
        return activity.orderManager.getOrder().getOrderItems().size();
    }

    public Object getItem(int position) {
        return activity.orderManager.getOrder().getOrderItems().get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public boolean hasStableIds() {
        return false;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Order matters: order prices are recalculated first so the cart fragment and the list rows
     * both read the new totals. The changed order is saved, so it is kept across restarts.
     */
    public void notifyCartChanged() {
        Log.i(OrderItemAdapter.class.getSimpleName(), "notifyCartChanged: ");
        activity.orderManager.getOrder().calculateAndUpdateOrderPrices();
        ServiceLocator.orderConfig.saveOrder(activity.orderManager.getOrder());
        this.cartListener.updateViews();
        // The list view's observers respond by redrawing the rows, which shows the new quantities
        // and prices.
        this.observers.notifyChanged();

    }

    /**
     * Holds a row's views and the position it was created for; findHolder matches holders on that
     * position.
     */
    private class CartItemHolder {
        int position;
        TextView name;
        TextView price;
        TextView quantity;
        TextView quantity2;
        TextView detail;
        SquareImageView image;
        ImageView increaseButton;
        ImageView decreaseButton;
        ImageView deleteButton;
        LinearLayout rightSide;
        RelativeLayout editSection;
        RelativeLayout deleteOverlay;

        public CartItemHolder(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
