package view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the category names (tv_cat_name). Its look comes from the layouts; callers use it
 * as a plain TextView.
 */
public class MagicTextView extends AppCompatTextView {

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
