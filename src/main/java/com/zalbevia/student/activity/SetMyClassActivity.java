/*
 * Screen for joining a class by entering a class code. The code is submitted either with the
 * confirm button or through a key listener on the input field. An EventBus subscriber forwards
 * push events of types 1, 2 and 7 to the shared handler.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.zalbevia.student.R;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.receiver.vo.BasePushResponse;

import org.greenrobot.eventbus.Subscribe;

public class SetMyClassActivity extends BaseActivity {

    EditText classCodeInput;
    private Button confirmBtn;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SetMyClassActivity.class);
        context.startActivity(intent);
    }


    /**
     * A holder whose value is null is dropped. Types 1, 2 and 7 go to handlePushResponse, and
     * every other type is ignored.
     */
    @Subscribe
    public void onEventMainThread(Holders.PushResponseHolder pushResponse) {
        BasePushResponse basePushResponse = (BasePushResponse) pushResponse.getValue();
        if (basePushResponse == null)
            return;
        switch (basePushResponse.type) {
            case 1:
            case 2:
            case 7:
                handlePushResponse(this,basePushResponse);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setmyclass);
        initTitleBar();
        setHeaderTitle("加入班级");
        classCodeInput = (EditText) findViewById(R.id.setmyclass_class_edit);
        // The key listener and the button get separate listener objects, each given this activity.
        classCodeInput.setOnKeyListener(new SetClassEnterKeyListener(this));
        confirmBtn = (Button) findViewById(R.id.setmyclass_btn);
        confirmBtn.setOnClickListener(new SetClassJoinClickListener(this));
    }

}
