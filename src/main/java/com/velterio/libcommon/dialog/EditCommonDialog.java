/*
 * Bottom popup that shows one wheel picker for a profile field and reports the user's actions to
 * an EditCommonSelectListener. The constructor wires the cancel, confirm and wheel-selection
 * events to the listener. setWheelViewDatas then fills the wheel with the option list for a type
 * code, sets the title, and preselects either the caller's current value or a default. The
 * listener receives only the selected index and string, so the caller has to keep the chosen value
 * itself.
 */
package com.velterio.libcommon.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.velterio.libcommon.R;
import com.velterio.libcommon.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class EditCommonDialog extends BasePopupWindow {

    private final TextView tvTitle;
    private WheelView wheelView;
    /**
     * Null until setListener is called; every callback checks for it, so events before then are
     * dropped.
     */
    private EditCommonSelectListener listener;
    private List<String> datas;


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_edit_common);
    }

    public EditCommonDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);

        wheelView = (WheelView) findViewById(R.id.wheel_view_wv);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCloseBtnClick(view);
                }
            }
        });

        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSureBtnClick(view);
                }
            }
        });

        // Forwards every wheel selection with its index and text. Confirm itself carries no value,
        // so the caller must track the last selection it received.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

                if (listener != null) {
                    listener.onSelectChangedListener(selectedIndex, item);
                }
            }

        });
    }

    /**
     * 设置滚轮的数据
     * type 滚轮的类型
     * 1 : 年龄
     * 2：身高
     * 3：体重
     * 4：步数目标
     * 5：性别
     */
    public void setWheelViewDatas(int type, String selectItems) {
        // Each call builds a fresh list; an unknown type leaves the wheel and the title untouched.
        if (wheelView != null) {
            datas = new ArrayList<>();

            if (type == 1) {
                // Builds 96 entries, "5" through "100".
                for (int i = 0; i < 27 + 69; i++) {
                    datas.add((i + 5) + "");
                }
                // Every non-matching entry resets the selection to the default, and a match
                // overwrites it and stops the loop. So a missing or null selectItems leaves index
                // 25, which is "30".
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).equals(selectItems)) {
                        wheelView.setSeletion(i);
                        break;
                    } else {
                        wheelView.setSeletion(27 - 2);
                    }
                }
                tvTitle.setText("年龄(岁)");
                wheelView.setOffset(2);
                wheelView.setItems(datas);
            } else if (type == 2) {
                // Builds 200 entries, "50" through "249"; the default index 115 selects "165".
                for (int i = 0; i < 200; i++) {
                    datas.add((i + 50) + "");
                }
                int selectPosion = 0;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).equals(selectItems)) {
                        wheelView.setSeletion(i);
                        selectPosion = i;
                        LogUtils.e("selectPosion = " + selectPosion + "  datas.get(i) = " + datas.get(i) + " selectItems = " + selectItems);
                        break;
                    } else {
                        wheelView.setSeletion(165 - 50);
                    }
                }
                tvTitle.setText("身高(CM)");
                wheelView.setOffset(2);
                wheelView.setItems(datas);
            } else if (type == 3) {
                // Builds 220 entries, "20" through "239"; the default index 40 selects "60".
                for (int i = 0; i < 180 + 40; i++) {
                    datas.add((i + 20) + "");
                }
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).equals(selectItems)) {
                        wheelView.setSeletion(i);
                        break;
                    } else {
                        wheelView.setSeletion(50 - 10);
                    }
                }
                tvTitle.setText("体重(KG)");
                wheelView.setOffset(2);
                wheelView.setItems(datas);
            } else if (type == 4) {
                // Fixed step goals; with no match, the default index 2 selects "8000".
                datas.add("6000");
                datas.add("7000");
                datas.add("8000");
                datas.add("9000");
                datas.add("10000");
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).equals(selectItems)) {
                        wheelView.setSeletion(i);
                        break;
                    } else {
                        wheelView.setSeletion(2);
                    }
                }
                tvTitle.setText("每日目标步数(步)");
                wheelView.setOffset(2);
                wheelView.setItems(datas);
            } else if (type == 5) {
                // Matching is exact string equality, so selectItems must be one of these two
                // characters; otherwise index 0 is used.
                datas.add("男");
                datas.add("女");
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).equals(selectItems)) {
                        wheelView.setSeletion(i);
                        break;
                    } else {
                        wheelView.setSeletion(0);
                    }
                }
                tvTitle.setText("性别");
                // Offset 1 is used for this two-entry list, while the numeric lists use 2.
                wheelView.setOffset(1);
                wheelView.setItems(datas);
            }
        }
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Same slide-up and slide-down motion as the share popup, over 450 ms.
        return getTranslateVerticalAnimation(1f, 0, 450);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 450);
    }

    public void setListener(EditCommonSelectListener listener) {
        this.listener = listener;
    }
}
