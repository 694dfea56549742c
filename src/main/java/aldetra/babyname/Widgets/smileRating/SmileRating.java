package aldetra.babyname.Widgets.smileRating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five faces from the worst (index 0) to the best (index 4). One face is selected, drawn
 * in yellow, and a tap on another face selects that one.
 */
public class SmileRating extends View {

    private static final int SMILES = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mouth = new Path();
    private int selectedSmile;

    public SmileRating(Context context) {
        super(context);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedSmile(int index) {
        selectedSmile = index;
        invalidate();
    }

    /**
     * The selected face's level: 1 for the worst face to 5 for the best.
     */
    public int getRating() {
        return selectedSmile + 1;
    }

    /**
     * The width that each face has between the paddings of a view this wide.
     */
    private float cellWidth(int width) {
        return (width - getPaddingLeft() - getPaddingRight()) / (float) SMILES;
    }

    /**
     * Takes the width it is given and the height of one face's square cell with the paddings.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = (int) cellWidth(width) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = cellWidth(getWidth());
            int index = (int) ((event.getX() - getPaddingLeft()) / cell);
            setSelectedSmile(Math.max(0, Math.min(SMILES - 1, index)));
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellWidth(getWidth());
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(cell, height) * 0.45f;
        float cy = getPaddingTop() + height / 2;
        for (int i = 0; i < SMILES; i++) {
            float cx = getPaddingLeft() + cell * (i + 0.5f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selectedSmile ? 0xFFFFC107 : 0xFFE0E0E0);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(0xFF424242);
            canvas.drawCircle(cx - radius / 3, cy - radius / 4, radius / 10, paint);
            canvas.drawCircle(cx + radius / 3, cy - radius / 4, radius / 10, paint);
            // The mouth bends from a frown on the worst face to a wide smile on the best.
            float mouthY = cy + radius / 3;
            mouth.reset();
            mouth.moveTo(cx - radius / 2, mouthY);
            mouth.quadTo(cx, mouthY + (i - 2) * radius / 4, cx + radius / 2, mouthY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 10);
            canvas.drawPath(mouth, paint);
        }
    }
}
