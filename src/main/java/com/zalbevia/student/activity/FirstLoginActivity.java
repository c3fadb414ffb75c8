/*
 * Collects a student's profile on first login (portrait, name, alias, gender, birthday) and sends
 * it through accountApi. onCreate creates an empty InfoDelivery, reads the current date and hands
 * this activity to same-package listener classes bound to each view. Name and alias edits arrive
 * as InfoDeliveryHolder events merged into info, after which refreshInfo redraws the rows. Gender
 * is kept apart, in the gender field and the two buttons, by setGender. Portrait images returned
 * through onActivityResult are written to the temp portrait path, processed by ImageLoader and
 * uploaded, while saveInfo sends the other fields in one call.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalbevia.util.PickerUtil;
import com.zalbevia.util.TimeFormatter;
import com.zalbevia.student.R;
import com.zalbevia.student.holder.InfoDeliveryHolder;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.manager.vo.InfoDelivery;
import com.zalbevia.student.response.StudentInfoResponse;
import com.zalbevia.student.receiver.vo.BasePushResponse;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

//首次登陆界面
public class FirstLoginActivity extends BaseActivity{

    // Lets the listener classes of this package reach the private gender setter
    static void callSetGender(FirstLoginActivity activity, boolean male) {
        activity.setGender(male);
    }

    public static void start(Context c) {
        Intent intent = new Intent(c, FirstLoginActivity.class);
        c.startActivity(intent);
    }


    /**
     * Adding CLEAR_TASK to NEW_TASK empties the task first, so this becomes its only activity and
     * back cannot return to earlier screens.
     */
    public static void startClearTask(Context c) {
        Intent intent = new Intent(c, FirstLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        c.startActivity(intent);
    }

    ImageView portrait;

    private Button maleButton, femaleButton;

    /******************个人信息**************/
    InfoDelivery info;

    @Subscribe
    public void onEventMainThread(InfoDeliveryHolder holder) {
        // The local info shadows the field, so writes go through this.info. Only a non-null name
        // or alias is copied, so an event can fill or change a value but never clear one; the
        // event's birthday is ignored.
        InfoDelivery info = holder.getValue();
        if (info.name != null)
            this.info.name = info.name;
        if (info.alias != null)
            this.info.alias = info.alias;
        refreshInfo();
    }

    /**
     * An id missing from the current layout makes findViewById return null, and this then throws.
     */
    private void bindClick(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    /**
     * Starts as male (0), as the male button starts out selected, or as the sex on record; the
     * gender buttons change it.
     */
    private Byte gender = 0;
    /**
     * Read once in onCreate, so the birthday pickers default to the date the screen opened, not
     * the date the dialog is shown.
     */
    Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstlogin);

        info = new InfoDelivery();
        calendar = Calendar.getInstance();

        setTitleText("个人信息");
        TextView t = getTitleRightText();
        t.setText("跳过");
        t.setOnClickListener(new FirstLoginSkipClickListener(this));

        portrait = (ImageView) findViewById(R.id.firstlogin_portrait);
        portrait.setOnClickListener(new PhotoChoiceClickListener(this));

        maleButton = (Button) findViewById(R.id.firstlogin_sex_male);
        // Matches gender's starting value; setGender changes both.
        maleButton.setSelected(true);
        maleButton.setOnClickListener(new MaleClickListener(this));

        femaleButton = (Button) findViewById(R.id.firstlogin_sex_female);
        femaleButton.setOnClickListener(new FemaleClickListener(this));
        // A sex on record is shown and sent back as it is, not replaced by the preset male.
        StudentInfoResponse stored = studentManager.getStudentInfo();
        // Must come after both buttons are found, as setGender selects both. A stored sex of 0
        // maps to male; any other value, e.g. 2, goes through setGender(false) and is saved back
        // as 1.
        if (stored != null && stored.student != null && stored.student.sex != null) {
            setGender(stored.student.sex == 0);
        }

        bindClick(R.id.firstlogin_name, new EditNameClickListener(this));
        bindClick(R.id.firstlogin_alias, new EditAliasClickListener(this));

        bindClick(R.id.firstlogin_birthday, new BirthdayClickListener(this));

        findViewById(R.id.firstlogin_confirm)
                .setOnClickListener(new SaveInfoClickListener(this));

        refreshInfo();
    }

    @Override
    protected void onPushReceived(BasePushResponse resp) {

    }

    NumberPicker yearPicker, monthPicker, dayPicker;

    /**
     * ==============业务逻辑
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 10001 the temp portrait path is processed as it stands, with nothing copied into it
        // here. A result other than RESULT_OK does nothing for either code.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                ImageLoader.getInstance().processPortrait(ImageLoader.getInstance().getTempPortraitPath());
                uploadPortrait();
            }
        } else if (requestCode == 10002) {
            if (resultCode != RESULT_OK)
                return;
            Uri originalUri = data.getData(); // 获得图片的uri
            Bitmap bm = null;
            try {
                // The chosen image is decoded and re-encoded as JPEG at quality 90 into the temp
                // portrait path, so both request codes hand processPortrait the same file
                // location.
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(),
                        originalUri);
                FileOutputStream fos = new FileOutputStream(new File(ImageLoader
                        .getInstance().getTempPortraitPath()));
                bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
                bm.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                showToast("获取图片失败");
                return;
            }
            ImageLoader.getInstance().processPortrait(ImageLoader.getInstance().getTempPortraitPath());
            uploadPortrait();
        }
    }

    private void uploadPortrait() {
        showLoading("正在上传");
        // Uploads from getPortraitUploadPath, a different path from the temp file written in
        // onActivityResult.
        accountApi.uploadPortrait(ImageLoader.getInstance().getPortraitUploadPath(),
                new PortraitUploadCallback(this));

    }

    /***
     * 保存信息
     */
    final void saveInfo() {
        showLoading(null);
        // Fields never set go as null; gender is always sent, 0 for male and 1 for female.
        accountApi.updateStudentInfo(info.name, info.alias, gender,
                info.birthday, new FirstLoginCallback(this));
    }

    /**
     * setGender(false) stores 1, selects femaleButton and deselects maleButton, so exactly one
     * button is selected afterwards.
     */
    void setGender(boolean male) {

        if (male) {
            gender = 0;
        } else {
            gender = 1;
        }

        maleButton.setSelected(male);
        femaleButton.setSelected(!male);
    }

    final void refreshInfo() {
        setInfoItem(R.id.firstlogin_name, "姓名", info.name);
        setInfoItem(R.id.firstlogin_alias, "英文名", info.alias);
        // A null birthday skips TimeFormatter and reaches setInfoItem as null, which shows the
        // unset text.
        if (info.birthday != null) {
            setInfoItem(R.id.firstlogin_birthday, "生日",
                    TimeFormatter.formatDate(info.birthday));
        } else {
            setInfoItem(R.id.firstlogin_birthday, "生日", null);
        }

    }

    /**
     * id names a row holding item_myinfo_title and item_myinfo_data views; the data view is
     * selected only when a real value is shown, not for the "未设置" placeholder.
     */
    private void setInfoItem(int id, String title, String data) {
        View v = findViewById(id);
        ((TextView) v.findViewById(R.id.item_myinfo_title)).setText(title);
        TextView d = (TextView) v.findViewById(R.id.item_myinfo_data);
        if (data == null) {
            d.setText("未设置");
            d.setSelected(false);
        } else {
            d.setText(data);
            d.setSelected(true);
        }
    }

    final void showBirthdayDialog() {
        Dialog dialog = new Dialog(FirstLoginActivity.this, R.style.dialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_birth_datepicker,
                null);
        initDatePickers(dialogView);

        dialogView.findViewById(R.id.dialog_confirm).setOnClickListener(
                new BirthdayPickClickListener(this, dialog));
        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(
                new CancelDialogClickListener(this, dialog));

        // Back and outside touches cannot close it, so only the confirm and cancel listeners,
        // which are handed the dialog, can end it.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    private void initDatePickers(View v) {
        // Calendar.MONTH is zero-based, so March reads 2 and is shown as 3.
        int present_mYear = calendar.get(Calendar.YEAR);
        int present_mMonth = calendar.get(Calendar.MONTH) + 1;
        int present_mDay = calendar.get(Calendar.DAY_OF_MONTH);
        yearPicker = (NumberPicker) v.findViewById(R.id.dialog_yearpicker);
        monthPicker = (NumberPicker) v.findViewById(R.id.dialog_monthpicker);
        dayPicker = (NumberPicker) v.findViewById(R.id.dialog_daypicker);

        PickerUtil.initPicker(yearPicker, 1800, 2200, present_mYear,
                PickerUtil.KIND_YEAR, yearPicker, monthPicker, dayPicker);
        PickerUtil.initPicker(monthPicker, 1, 12, present_mMonth,
                PickerUtil.KIND_MONTH, yearPicker, monthPicker, dayPicker);
        // Set up last because its upper bound comes from the year and month pickers' current
        // values, so the preset day range fits the preset month.
        PickerUtil.initPicker(
                dayPicker,
                1,
                PickerUtil.getDaysOfMonth(yearPicker.getValue(), monthPicker.getValue())
                , present_mDay, PickerUtil.KIND_DAY, yearPicker,
                monthPicker, dayPicker);
    }

}
