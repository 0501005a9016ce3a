/*
 * Backs a language picker list, showing each Language's name and image resource in a freshly
 * inflated row.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.menulux.menu.R;

import java.util.ArrayList;

import model.Language;

public class LanguageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<Language> languages;

    @Override
    public Object getItem(int i) {
        // Delegates to getLanguage, so both methods return the same list entry.
        return getLanguage(i);
    }

    public LanguageAdapter(Activity context, ArrayList<Language> languages) {
        // The inflater is taken once from the activity's system service and reused for every row.
        this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.languages = languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    public Language getLanguage(int index) {
        return languages.get(index);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call and the recycled view is ignored, which is why the
        // ViewHolder lint warning is suppressed.
        View cell = this.inflater.inflate(R.layout.language_list_item, null);
        TextView langName = cell.findViewById(R.id.lngText);
        ImageView langImage = cell.findViewById(R.id.imageLng);

        Language language = languages.get(i);
        langName.setText(language.getName());
        langImage.setImageResource(language.getResource());

        return cell;
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the row id.
        return i;
    }
}
