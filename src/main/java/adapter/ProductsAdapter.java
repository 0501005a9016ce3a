/*
 * Binds a menu group's products into a RecyclerView, with a group header at position 0 and product
 * rows after it, shaping each row for the list or grid layout and the current settings. Tapping a
 * row passes the product index to the ProductClickListener. Tapping its add button records the
 * product and holder, then either opens a feature picker or adds the product through the
 * activity's order manager, after registering the adapter as that manager's trigger callback.
 * onTrigger then plays a success animation on the recorded holder. The context must be an
 * OrderActivity for adding to work.
 */
package adapter;

import activity.OrderActivity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.APP;
import app.callback.TriggerCallback;
import app.dialogs.ProductFeatureFragment;
import app.enums.Priority;
import app.enums.ProductLayout;
import app.enums.ProductTag;
import app.state.MenuConfig;
import app.state.ServiceLocator;
import app.util.ImageHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.menulux.menu.R;

import java.util.ArrayList;

import model.MenuGroup;
import model.Product;

import view.MagicTextView;
import view.SquareImageView;

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TriggerCallback {
	private Context context;
	private MenuGroup menuGroup;
	private ArrayList<Product> products;
	/**
	 * Both are set by the add button just before addSelectedToCart; selectedHolder is the row that
	 * onTrigger animates.
	 */
	private ProductViewHolder selectedHolder;
	private Product selectedProduct;
	private ProductLayout displayType;
	private ProductClickListener productClickListener;

	public ProductsAdapter(Context context, MenuGroup group, ProductLayout displayType) {
		this.context = context;
		this.menuGroup = group;
		this.displayType = displayType;
		// Product rows sit one position after their index here because of the header.
		this.products = group.getProducts();
	}

	// The header at position 0 gets view type 1; products get types above it
	@Override
	public int getItemViewType(int position) {
		// Every position gets its own type, so a recycled holder is bound again only at the same
		// position.
		return position + 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		// Type 1 is the header; every other type inflates the same product row layout.
		if (viewType == 1) {
			View header = inflater.inflate(R.layout.item_products_header, parent, false);
			return new HeaderViewHolder(header);
		}

		View view = inflater.inflate(R.layout.fragment_menugroup_item, parent, false);
		return new ProductViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
		MenuGroup group = menuGroup;

		if (baseHolder.getItemViewType() == 1) {
			HeaderViewHolder holder = (HeaderViewHolder) baseHolder;

			// The header uses the group's high-priority image and falls back to the logo when the
			// group has none.
			if (group.hasImage()) {
				String filePath = group.getImagePath(Priority.High);
				Uri imgUrl = Uri.parse(group.getImageUrl());
				ImageHelper.loadImage(context, holder.image, filePath, imgUrl);
			} else {
				ImageHelper.loadLogo(context, holder.image);
			}

			holder.title.setText(group.getName());

			if (!ServiceLocator.settings.isHeaderCategory()) {
				// With the category header switched off the header image area is collapsed to a
				// 0x0 size rather than hidden.
				holder.layout.getLayoutParams().width = 0;
				holder.layout.getLayoutParams().height = 0;
			}
			return;
		}

		// Subtract one to skip the header: position 1 shows product 0.
		final Product product = group.getProducts().get(position - 1);
		final ProductViewHolder holder = (ProductViewHolder) baseHolder;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			holder.addButton.setBackground(ContextCompat.getDrawable(context, R.drawable.card_normal_product));
		}

		// The success mark starts at zero width; onTrigger widens it when a product is added.
		holder.successView.getLayoutParams().width = 0;

		// Without a licence the notice stays as inflated.
		if (ServiceLocator.licenceStore.hasLicence()) {
			holder.noLicenceView.setVisibility(View.GONE);
		}

		holder.nameView.setText(product.getName());

		if (product.hasTag()) {
			holder.tagView.setText(ProductTag.labelFor(product.getTag()));
		} else {
			holder.tagView.setVisibility(View.GONE);
		}

		if (product.hasImage()) {
			String filePath = product.getImagePath(Priority.Low);
			Uri imgUrl = Uri.parse(product.getImageUrl(Priority.Low));
			ImageHelper.loadImage(context, holder.image, filePath, imgUrl);
		} else {
			ImageHelper.loadLogo(context, holder.image);
		}

		holder.descriptionView.setText(product.getDescription());

		if (!product.hasVideo()) {
			holder.videoIcon.setVisibility(View.GONE);
		}

		holder.gridNameView.setVisibility(View.INVISIBLE);
		// A zero price hides the text with INVISIBLE, which keeps its space in the row.
		holder.listPriceView.setText(APP.resources.getString(R.string.in_price_capitalize, product.getPrice(), MenuConfig.getCurrency()));

		if (product.getPrice() == 0) {
			holder.listPriceView.setVisibility(View.INVISIBLE);
		}

		// Any grid layout shows the grid name and price block and removes the list details block.
		if (displayType != ProductLayout.List) {
			holder.gridPriceView.setText(APP.resources.getString(R.string.in_price_capitalize, product.getPrice(), MenuConfig.getCurrency()));

			if (product.getPrice() == 0) {
				holder.gridPriceView.setVisibility(View.INVISIBLE);
			}

			holder.gridNameView.setVisibility(View.VISIBLE);
			String name = product.getName();

			// In Grid3 a name over 19 characters is cut to 17 plus an ellipsis, so a 25-character
			// name shows as 18 characters.
			if (product.getName().length() > 19 && displayType == ProductLayout.Grid3) {
				name = product.getName().substring(0, 17) + "\u2026";
			}

			holder.gridNameView.setText(name);

			holder.gridLayout.setVisibility(View.VISIBLE);
			holder.detailsLayout.setVisibility(View.GONE);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = context.getResources().getDimensionPixelSize(R.dimen.product_item_margin);

		// List rows get left, top and right margins; grid cells get left and top only, plus a
		// right margin when position is a multiple of the column count. Because position includes
		// the header, in Grid3 that means positions 3, 6 and 9, which are product indexes 2, 5 and
		// 8.
		switch (displayType) {
			case List:
				params.setMargins(margin, margin, margin, 0);
				break;
			case Grid2:
			case Grid3:
			case Grid4:
				params.setMargins(margin, margin, 0, 0);

				if (displayType.equals(ProductLayout.Grid2) && position % 2 == 0) {
					params.setMargins(margin, margin, margin, 0);
				}

				if (displayType.equals(ProductLayout.Grid3) && position % 3 == 0) {
					params.setMargins(margin, margin, margin, 0);
				}

				if (displayType.equals(ProductLayout.Grid4) && position % 4 == 0) {
					params.setMargins(margin, margin, margin, 0);
				}
				break;
		}

		holder.addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time rather than captured at bind, and minus one
				// skips the header.
				selectedProduct = products.get(holder.getAdapterPosition() - 1);
				selectedHolder = holder;
				addSelectedToCart();
			}
		});


		holder.productLayout.setLayoutParams(params);
		holder.productLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// productClickListener must be set before any product row is clicked. It receives the
				// product index, without the header.
				productClickListener.onProductClick(holder.getAdapterPosition() - 1);
			}
		});

		// With order sending switched off, the add area is removed from the row.
		if (!ServiceLocator.settings.isSendOrder()) {
			holder.addedLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Registers this adapter as the order manager's trigger callback before anything else. A null
	 * selection does nothing. A product with feature groups opens ProductFeatureFragment so they
	 * can be chosen, and any other product is added directly.
	 */
	private void addSelectedToCart() {
		((OrderActivity) context).orderManager.setTriggerCallback(this);

		Product product = selectedProduct;

		if (product == null) {
			return;
		}

		if (product.getFeatureGroups().length > 0) {
			ProductFeatureFragment fragment = new ProductFeatureFragment();
			fragment.setProduct(selectedProduct);
			fragment.show(((OrderActivity) context).getSupportFragmentManager(), "ProductFeatureFragment");
		} else {
			((OrderActivity) context).orderManager.addProduct(selectedProduct);
		}
	}

	@Override
	public int getItemCount() {
		// One extra item for the header, so an empty group still shows the header.
		return products.size() + 1;
	}

	// Grows the success mark on the selected item, then shrinks it back after a delay
	@Override
	public void onTrigger() {
		// The width animates up to the view's measured height; before layout that height is 0 and
		// the animation shows nothing.
		final int fullSize = selectedHolder.successView.getMeasuredHeight();
		ValueAnimator expand = ValueAnimator.ofInt(0, fullSize);

		expand.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {

				// Each frame also sets the completed text and checked background; an
				// IllegalStateException from the views is caught and ignored for that frame.
				try {
					selectedHolder.addButton.setText(APP.resources.getString(R.string.completed));
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						selectedHolder.addButton.setBackground(ContextCompat.getDrawable(context, R.drawable.card_pressed_product_checked));
					}
					selectedHolder.successView.getLayoutParams().width = (Integer) animation.getAnimatedValue();
					selectedHolder.successView.requestLayout();
				} catch (IllegalStateException ignored) {
				}
			}
		});

		expand.setDuration(500);
		ValueAnimator collapse = ValueAnimator.ofInt(fullSize, 0);

		collapse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				try {
					int size = (Integer) animation.getAnimatedValue();
					selectedHolder.successView.getLayoutParams().width = size;
					selectedHolder.successView.requestLayout();
					// Only the final frame, at width 0, restores the add-to-cart text and normal
					// background.
					if (size == 0) {
						selectedHolder.addButton.setText(APP.resources.getString(R.string.add_to_cart_2));
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							selectedHolder.addButton.setBackground(ContextCompat.getDrawable(context, R.drawable.card_normal_product));
						}
					}
				} catch (IllegalStateException ignored) {
				}
			}
		});

		// Both animators start together. The 1500 ms delay makes collapse begin 1000 ms after the
		// 500 ms expand ends, so the mark is gone at 2000 ms.
		collapse.setStartDelay(1500);
		collapse.setDuration(500);
		expand.start();
		collapse.start();
	}

	public void setProductClickListener(ProductClickListener productClickListener) {
		this.productClickListener = productClickListener;
	}

	/**
	 * Header row: group image, group name, and the image container that is collapsed when header
	 * categories are off.
	 */
	public class HeaderViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView image;
		MagicTextView title;
		RelativeLayout layout;

		HeaderViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.iv_category_image);
			title = itemView.findViewById(R.id.tv_cat_name);
			layout = itemView.findViewById(R.id.rl_cat_image);
		}
	}

	/**
	 * Holds every view of a product row; list and grid parts share one layout, and bind shows or
	 * hides them.
	 */
	public class ProductViewHolder extends RecyclerView.ViewHolder {
		SquareImageView image;
		ImageView videoIcon;
		TextView nameView;
		TextView tagView;
		TextView descriptionView;
		RelativeLayout gridLayout;
		TextView noLicenceView;
		TextView gridPriceView;
		TextView listPriceView;
		LinearLayout detailsLayout;
		TextView gridNameView;
		LinearLayout productLayout;
		LinearLayout addedLayout;
		Button addButton;
		ImageView successView;
		RelativeLayout aboutLayout;

		ProductViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.iv_menugroup_image);
			videoIcon = itemView.findViewById(R.id.iv_has_video);
			nameView = itemView.findViewById(R.id.tv_menugroup_name);
			tagView = itemView.findViewById(R.id.tv_tag);
			descriptionView = itemView.findViewById(R.id.tv_product_desc);
			gridLayout = itemView.findViewById(R.id.rl_grid_show);
			noLicenceView = itemView.findViewById(R.id.tv_nolicence);
			gridPriceView = itemView.findViewById(R.id.tv_price);
			listPriceView = itemView.findViewById(R.id.tv_price_list);
			detailsLayout = itemView.findViewById(R.id.ll_products_detail);
			gridNameView = itemView.findViewById(R.id.tv_menugroup_name2);
			productLayout = itemView.findViewById(R.id.ll_product);
			addedLayout = itemView.findViewById(R.id.ll_added);
			addButton = itemView.findViewById(R.id.add_to_carts);
			successView = itemView.findViewById(R.id.iv_success);
			aboutLayout = itemView.findViewById(R.id.cv_About);
		}
	}

	/**
	 * Receives the product index, not the adapter position.
	 */
	public interface ProductClickListener {
		void onProductClick(int index);
	}
}
