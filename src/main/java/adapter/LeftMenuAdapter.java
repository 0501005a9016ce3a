/*
 * Fills a RecyclerView side menu with category names from the shared menu configuration, shown in
 * title case, and reports the position of a tapped row to an OnGroupClickListener.
 */
package adapter;

import activity.OrderActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.state.ServiceLocator;
import app.util.WordUtils;

import com.menulux.menu.R;

import java.util.List;

import model.MenuGroup;

/**
 * This adapter is for displaying Left Menu of Category  (left_menugroup_item)
 */
public class LeftMenuAdapter extends RecyclerView.Adapter<LeftMenuAdapter.LeftMenuHolder> {

    private OnGroupClickListener listener;
    private LayoutInflater inflater;

    private int selectedPosition = 0;

    /**
     * Fetched once when the adapter is created; getItemCount and binding keep reading this same
     * list afterwards.
     */
    private List<MenuGroup> menuGroups = ServiceLocator.menuConfig.getMenuGroups();

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }

    @Override
    public int getItemCount() {
        return menuGroups.size();
    }

    @Override
    public LeftMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the parent's layout params apply while
        // RecyclerView adds the view itself.
        View mainView = inflater.inflate(R.layout.left_menugroup_item, parent, false);
        return new LeftMenuHolder(mainView);
    }

    @Override
    public void onBindViewHolder(@NonNull final LeftMenuHolder holder, final int position) {

        final MenuGroup category = menuGroups.get(position);

        holder.name.setText(WordUtils.toTitleCase(category.getName()));
        holder.name.setVisibility(View.VISIBLE);


        // The click reports the position captured at bind time. setListener must be called before
        // any row is clicked, because listener is used without a null check.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGroupClick(position);
            }
        });
    }

    public void setListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    public LeftMenuAdapter(OrderActivity activity) {
        // The constructor only prepares the inflater; the data comes from the field initializer
        // above.
        inflater= (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public interface OnGroupClickListener {
        void onGroupClick(int position);
    }

    public class LeftMenuHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView nameSelected;
        public LinearLayout container;

        /**
         * Looks up the row's views once, so binding does not search the layout again.
         */
        public LeftMenuHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_leftmenugroup_name);
            nameSelected = itemView.findViewById(R.id.tv_leftmenugroup_name_selected);
            container = itemView.findViewById(R.id.ll_menuitem);
        }
    }
}
