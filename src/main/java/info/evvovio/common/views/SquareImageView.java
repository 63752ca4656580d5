/*
 * Image view that always measures itself as a square, sized by its own measured width.
 */
package info.evvovio.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // After the normal measure pass the height is replaced by the width, so a view measured
        // 300 wide by 120 high reports 300 by 300.
        final int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
