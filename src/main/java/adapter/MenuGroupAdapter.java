/*
 * Displays menu categories in one of three row styles chosen by the CategoryLayout given at
 * construction: buttons, a list, or a grid for any other value. Each style has its own holder
 * subclass, and onBindViewHolder hands the position to that holder's bind. Grid and list rows load
 * the category image or fall back to the logo, and they hide the no-licence label when a licence
 * is present. A tap in any style passes the MenuGroup to the listener set with setListener, which
 * must be set before rows are clicked.
 */
package adapter;

import activity.OrderActivity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.enums.CategoryLayout;
import app.enums.Priority;
import app.state.ServiceLocator;
import app.util.ImageHelper;

import com.menulux.menu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import model.MenuGroup;

import view.MagicTextView;
import view.SquareImageView;

/**
 * This adapter is for displaying Menu Categories  (category_item_grid)
 */
public class MenuGroupAdapter extends RecyclerView.Adapter<MenuGroupAdapter.MenuGroupViewHolder> {

    private Context context;
    private List<MenuGroup> menuGroups;
    private OnMenuGroupClickListener listener;
    /**
     * Fixed for the adapter's lifetime, so every holder it creates has the same style and viewType
     * is not consulted.
     */
    private CategoryLayout displayType;

    public MenuGroupAdapter(Context context, List<MenuGroup> items, CategoryLayout displayType) {
        this.context = context;
        this.menuGroups = items;
        this.displayType = displayType;
    }

    @Override
    public MenuGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Buttons and List get their own layouts; every other CategoryLayout, Grid3 included, uses
        // the grid layout.
        switch (this.displayType) {
            case Buttons: {
                View itemView = inflater.inflate(R.layout.category_item_button, parent, false);
                return new ButtonGroupHolder(itemView);
            }
            case List: {
                View itemView = inflater.inflate(R.layout.category_item_list, parent, false);
                return new ListGroupHolder(itemView);
            }
            default:
                View itemView = inflater.inflate(R.layout.category_item_grid, parent, false);
                return new GridGroupHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MenuGroupViewHolder holder,  final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list is replaced with an empty one, so the count is 0 and no exception is thrown.
        if (menuGroups == null) {
            menuGroups = new ArrayList<>();
        }
        return menuGroups.size();
    }

    /**
     * Base holder that looks up every view any style might use; findViewById returns null for ids
     * missing from the inflated layout, so which fields are non-null depends on that layout.
     */
    public abstract class MenuGroupViewHolder extends RecyclerView.ViewHolder {

        SquareImageView image;
        RelativeLayout gridContainer;
        TextView noLicenceLabel;
        TextView nameSubtitle;
        MagicTextView nameView;

        MenuGroupViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_menugroup_image);
            gridContainer = view.findViewById(R.id.rl_grid_show);
            noLicenceLabel = view.findViewById(R.id.tv_nolicence);
            nameSubtitle = view.findViewById(R.id.tv_menugroup_name2);
            nameView = view.findViewById(R.id.tv_cat_name);
        }

        /**
         * Called from onBindViewHolder for each position; each subclass fills its own views and
         * sets its own click target.
         */
        public abstract void bind(int position);
    }

    public class ButtonGroupHolder extends MenuGroupViewHolder {

        private View container;

        ButtonGroupHolder(View view) {
            super(view);
            container = view.findViewById(R.id.clMain);
        }

        @Override
        public void bind(int position) {
            final MenuGroup menuGroup = menuGroups.get(position);

            String name = menuGroup.getName();
            if (menuGroup.getName().length() > 19 && displayType == CategoryLayout.Grid3) {
                name = menuGroup.getName().substring(0, 17) + "\u2026";
            }

            nameView.setText(name);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Briefly highlight the pressed button, then restore its colour
                    nameView.setTextColor(Color.WHITE);
                    listener.onGroupClick(menuGroup);
                    // A new Timer is created for each click, and it runs the restore task once
                    // after 10 ms.
                    final Timer timer = new Timer();
                    // The task runs on the Timer's background thread, so the colour change is
                    // passed to runOnUiThread; the cast requires context to be an OrderActivity.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // One task per timer: cancelling ends its thread.
                            timer.cancel();
                            ((OrderActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    nameView.setTextColor(context.getResources().getColor(R.color.golden));
                                }
                            });
                        }
                    }, 10);
                }
            });
        }
    }

    public class GridGroupHolder extends MenuGroupViewHolder {

        LinearLayout productLayout;

        GridGroupHolder(View view) {
            super(view);
            productLayout = view.findViewById(R.id.ll_product);
        }

        @Override
        public void bind(int position) {
            final MenuGroup menuGroup = menuGroups.get(position);

            // With a licence the no-licence label is hidden; without one, bind leaves its
            // visibility unchanged.
            if (ServiceLocator.licenceStore.hasLicence()) {
                noLicenceLabel.setVisibility(View.GONE);
            }

            // A category with an image loads its low-priority version through ImageHelper, using
            // both the local path and the URL; a category without one shows the logo.
            if (menuGroup.hasImage()) {
                String imagePath = menuGroup.getImagePath(Priority.Low);
                Uri uri = Uri.parse(menuGroup.getImageUrl(Priority.Low));
                ImageHelper.loadImage(context, image, imagePath, uri);
            } else {
                ImageHelper.loadLogo(context, image);
            }

            nameView.setVisibility(View.VISIBLE);

            String name = menuGroup.getName();
            // In the Grid3 layout, names longer than 19 characters are cut to their first 17
            // characters plus an ellipsis, so a 25-character name is shown as 18 characters.
            if (menuGroup.getName().length() > 19 && displayType == CategoryLayout.Grid3) {
                name = menuGroup.getName().substring(0, 17) + "\u2026";
            }

            nameView.setText(name);
            // The whole product layout acts as the click target.
            productLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onGroupClick(menuGroup);
                }
            });
        }
    }

    public class ListGroupHolder extends MenuGroupViewHolder {

        private View container;

        ListGroupHolder(View view) {
            super(view);
            container = view.findViewById(R.id.clMain);
        }

        /**
         * List rows bind the same way as grid rows but take their clicks on the clMain container.
         */
        @Override
        public void bind(int position) {
            final MenuGroup menuGroup = menuGroups.get(position);

            if (ServiceLocator.licenceStore.hasLicence()) {
                noLicenceLabel.setVisibility(View.GONE);
            }

            if (menuGroup.hasImage()) {
                String imagePath = menuGroup.getImagePath(Priority.Low);
                Uri uri = Uri.parse(menuGroup.getImageUrl(Priority.Low));
                ImageHelper.loadImage(context, image, imagePath, uri);
            } else {
                ImageHelper.loadLogo(context, image);
            }

            nameView.setVisibility(View.VISIBLE);

            String name = menuGroup.getName();
            if (menuGroup.getName().length() > 19 && displayType == CategoryLayout.Grid3) {
                name = menuGroup.getName().substring(0, 17) + "\u2026";
            }
            nameView.setText(name);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onGroupClick(menuGroup);
                }
            });
        }
    }

    /**
     * Must be called before any row is clicked, because each click handler calls the listener
     * directly.
     */
    public void setListener(OnMenuGroupClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped category itself, not its position.
     */
    public interface OnMenuGroupClickListener {
        void onGroupClick(MenuGroup menuGroup);
    }
}
