/*
 * Grid adapter for the passcode keypad. It hands a fixed list of twelve items to the base
 * ItemListAdapter, and getView inflates or reuses a key button, sets its text and hides slots with
 * value -1. It relies on the base class's getPasscodeItem to look up the item for each position.
 */
package ui.passcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.menulux.menu.R;
import com.solrivex.mobile.view.passcode.item.PasscodeItem;

import java.util.Arrays;

public class PasscodeAdapter extends com.solrivex.mobile.view.passcode.adapter.ItemListAdapter {
    private LayoutInflater inflater;

    public PasscodeAdapter(Context context) {
        // Keys are listed in grid order: 1 to 9, a blank slot, 0, then "<". PasscodeFragment
        // matches the literal "<" to delete a digit, so keep that value in sync.
        super(Arrays.asList(
                new PasscodeKey("1", 0, ""),
                new PasscodeKey("2", 0, "ABC"),
                new PasscodeKey("3", 0, "DEF"),
                new PasscodeKey("4", 0, "GHI"),
                new PasscodeKey("5", 0, "JKL"),
                new PasscodeKey("6", 0, "MNO"),
                new PasscodeKey("7", 0, "PQRS"),
                new PasscodeKey("8", 0, "TUV"),
                new PasscodeKey("9", 0, "WXYZ"),
                new com.solrivex.mobile.view.passcode.item.EmptyPasscodeItem(),
                new PasscodeKey("0", 0, ""),
                new PasscodeKey("<", 2, "CLR")
        ));
        // The inflater comes from the given context and is reused for every key view.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag marks views inflated here, so a recycled view without that tag is replaced
        // rather than reused.
        if (convertView == null || convertView.getTag() != PasscodeKey.class) {
            convertView = inflater.inflate(R.layout.mlx_button_passcode, parent, false);
            convertView.setTag(PasscodeKey.class);
        }
        PasscodeItem item = getPasscodeItem(position);
        ((TextView) convertView.findViewById(R.id.number)).setText(item.getText());
        // A slot with value -1 is made invisible rather than removed, so it still takes its grid
        // cell and the keys around it keep their positions.
        convertView.setVisibility(item.getValue() == -1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
