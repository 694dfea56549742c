/*
 * Gives screens a fixed setup order: onCreate calls doWork, which runs the four abstract setup
 * steps in sequence. Every click on a view that uses this activity as its listener is passed to
 * onViewClickListeners.
 */
package aldetra.babyname;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doWork();
    }

    @Override
    public void onClick(View view) {
        onViewClickListeners(view);
    }//end method onClick

    /**
     * The order matters: views can be found only after the layout is set, and listeners and ads
     * need those views.
     */
    public void doWork() {
        addContentView();
        init();
        setOnClickListeners();
        onCreateActivity();
    }//end method doWork

    abstract void addContentView();

    abstract void init();

    abstract void setOnClickListeners();

    abstract void onCreateActivity();

    abstract void onViewClickListeners(View view);

}//end class BaseActivity
