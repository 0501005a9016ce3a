/*
 * Click listener that holds a public int tag set at construction. Its onClick does nothing.
 */
package app.callback;

import android.view.View;

public class TagClickListener implements View.OnClickListener {

    public int tag;


    public TagClickListener(int tag) {

        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
    }


}
