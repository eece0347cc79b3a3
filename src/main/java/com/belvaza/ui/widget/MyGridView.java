package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid that shows all its rows (for use inside a scrolling page) and reports a tap on its blank
 * part, where no cell is, to its GridListener.
 */
public class MyGridView extends GridView {

    /** Told when the grid is tapped where no cell is. */
    public interface GridListener {
        void onBlankClick();
    }

    private GridListener gridListener;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridListener(GridListener gridListener) {
        this.gridListener = gridListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expand = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expand);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gridListener != null && event.getActionMasked() == MotionEvent.ACTION_UP
                && pointToPosition((int) event.getX(), (int) event.getY()) == AdapterView.INVALID_POSITION) {
            gridListener.onBlankClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
