package ui.passcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.menulux.menu.R;
import com.solrivex.mobile.view.passcode.item.a_2;

import java.util.Arrays;

public class PasscodeAdapter extends com.solrivex.mobile.view.passcode.a.b_2 {
    private LayoutInflater inflater;

    public PasscodeAdapter(Context context) {
        // Keys are listed in grid order: 1 to 9, a blank b_2 slot, 0, then "<". PasscodeFragment
        // matches the literal "<" to delete a digit, so keep that value in sync.
        super(Arrays.asList(
                (a_2) new PasscodeKey("1", 0, ""),
                (a_2) new PasscodeKey("2", 0, "ABC"),
                (a_2) new PasscodeKey("3", 0, "DEF"),
                (a_2) new PasscodeKey("4", 0, "GHI"),
                (a_2) new PasscodeKey("5", 0, "JKL"),
                (a_2) new PasscodeKey("6", 0, "MNO"),
                (a_2) new PasscodeKey("7", 0, "PQRS"),
                (a_2) new PasscodeKey("8", 0, "TUV"),
                (a_2) new PasscodeKey("9", 0, "WXYZ"),
                (a_2) new com.solrivex.mobile.view.passcode.b.b_2(),
                (a_2) new PasscodeKey("0", 0, ""),
                (a_2) new PasscodeKey("<", 2, "CLR")
        ));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag marks views inflated here. A recycled view without that marker is replaced
        // rather than rebound.
        if (convertView == null || convertView.getTag() != PasscodeKey.class) {
            convertView = inflater.inflate(R.layout.mlx_button_passcode, parent, false);
            convertView.setTag(PasscodeKey.class);
        }
        a_2 item = a(position);
        ((TextView) convertView.findViewById(R.id.number)).setText(item.a());
        // INVISIBLE, not GONE, keeps the cell's slot, so the other keys stay in their grid
        // positions.
        convertView.setVisibility(item.b() == -1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
