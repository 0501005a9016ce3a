/*
 * Shows a row of recommended products, each as an image and a shortened name, sized from the
 * screen height. Binding loads the product image or the logo and wires image taps to the
 * IndexCallback with the adapter position. It then sets the sizes and margins of the image,
 * gradient layout and name from an integer resource chosen by orientation. The RecyclerView
 * callbacks delegate to createHolder and bindHolder.
 */
package adapter;

import activity.OrderActivity;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.IndexCallback;
import app.enums.Orientation;
import app.enums.Priority;
import app.state.ServiceLocator;
import app.util.ImageHelper;

import com.facebook.FacebookSdk;
import com.menulux.menu.R;

import java.util.List;

import model.Product;

import view.SquareImageView;

public class RecommendAdapter extends RecyclerView.Adapter {
	private OrderActivity activity;
	private List<Product> products;
	private LayoutInflater inflater;
	private IndexCallback clickListener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createHolder only makes RecommendViewHolder.
		bindHolder((RecommendViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public RecommendAdapter(OrderActivity activity, List<Product> products, IndexCallback clickListener) {
		this.activity = activity;
		this.products = products;
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.clickListener = clickListener;
	}

	public RecommendViewHolder createHolder(ViewGroup parent, int viewType) {
		// Inflated with no parent, so layout attributes on the item's root are not applied as
		// layout params.
		View view = inflater.inflate(R.layout.recommend_item, null);
		return new RecommendViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return products.size();
	}

	public void bindHolder(final RecommendViewHolder holder, int position) {
		Product product = products.get(position);

		if (product.hasImage()) {
			String filePath = product.getImagePath(Priority.Low);
			Uri imgUrl = Uri.parse(product.getImageUrl(Priority.Low));
			ImageHelper.loadImage(activity, holder.image, filePath, imgUrl);
		} else {
			ImageHelper.loadLogo(activity, holder.image);
		}

		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the position at tap time, not the one it was bound with.
				clickListener.onIndex(holder.getAdapterPosition());
			}
		});

		String name;

		// Names longer than 13 characters keep the first 13 plus two dots, so a 20-character name
		// shows as 15 characters.
		if (!(product.getName().length() > 13)) {
			name = product.getName();
		} else {
			name = product.getName().substring(0, 13) + "..";
		}

		holder.nameView.setText(name);

		// Item size follows the screen height, scaled by the orientation-specific factor
		if (ServiceLocator.settings.getOrientation().equals(Orientation.Yatay)) {
			WindowManager wm = (WindowManager) FacebookSdk.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics displaymetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(displaymetrics);

			int width = displaymetrics.widthPixels;
			int height = displaymetrics.heightPixels;

			// Image side is factor times height over 32 with integer division; for example a
			// factor of 8 on a 1080-pixel height gives 270 pixels, a 135-pixel gradient height and
			// margin, and a name top margin of 202.
			holder.image.getLayoutParams().height = activity.getResources().getInteger(R.integer.product_slider_horizontal) * height / 32;
			holder.image.getLayoutParams().width = activity.getResources().getInteger(R.integer.product_slider_horizontal) * height / 32;

			int margin = activity.getResources().getInteger(R.integer.product_slider_horizontal) * height / 32;
			// Half the image side sets both the gradient layout's height and its top margin; the
			// name sits 1.5 times that below the top.
			margin = margin / 2;

			holder.layout.getLayoutParams().height = margin;
			holder.layout.getLayoutParams().width = height * activity.getResources().getInteger(R.integer.product_slider_horizontal) / 32;
			((RelativeLayout.LayoutParams) holder.layout.getLayoutParams()).setMargins(0, margin, 0, 0);
			((RelativeLayout.LayoutParams) holder.nameView.getLayoutParams()).setMargins(0, (int) (margin * 1.5F), 0, 0);
		} else {
			// Same sizing, using the non-horizontal factor.
			WindowManager wm = (WindowManager) FacebookSdk.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics displaymetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(displaymetrics);

			int width = displaymetrics.widthPixels;
			int height = displaymetrics.heightPixels;

			holder.image.getLayoutParams().height = activity.getResources().getInteger(R.integer.product_slider) * height / 32;
			holder.image.getLayoutParams().width = activity.getResources().getInteger(R.integer.product_slider) * height / 32;

			int margin = activity.getResources().getInteger(R.integer.product_slider) * height / 32;
			margin = margin / 2;

			holder.layout.getLayoutParams().height = margin;
			holder.layout.getLayoutParams().width = height * activity.getResources().getInteger(R.integer.product_slider) / 32;
			((RelativeLayout.LayoutParams) holder.layout.getLayoutParams()).setMargins(0, margin, 0, 0);
			((RelativeLayout.LayoutParams) holder.nameView.getLayoutParams()).setMargins(0, (int) (margin * 1.5F), 0, 0);
		}

		// The layout params were changed in place, so a new layout pass is requested.
		holder.image.requestLayout();
	}

	public class RecommendViewHolder extends RecyclerView.ViewHolder {
		public SquareImageView image;
		public TextView nameView;
		public RelativeLayout layout;

		public RecommendViewHolder(View view) {
			super(view);
			this.image = view.findViewById(R.id.iv_recommend_image);
			this.nameView = view.findViewById(R.id.tv_product_name);
			this.layout = view.findViewById(R.id.rl_gradient);
		}
	}
}
