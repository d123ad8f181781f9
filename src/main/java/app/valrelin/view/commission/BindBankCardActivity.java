/*
 * Lets the user bind a bank card to the current guider. At start it requests the bank list
 * together with province and city data and keeps them in fields, which the bank picker and address
 * picker bottom dialogs read through wheel adapters. Confirming the bank picker records the
 * selected index, logo and name, and shows a free-text bank name field for 其他银行; confirming the
 * address picker stores province and city codes and writes the names into the branch field. The
 * save button checks the inputs in a fixed order and submits them; a success response opens a
 * dialog that sets RESULT_OK and finishes.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.data.BankAreaData;
import app.valrelin.model.bean.DownAppInfoBean;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.model.javabean.commission.BankBean;
import app.valrelin.network.ApiClient;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.commission.bank.BankPhoneListActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.Component.wheelview.OnWheelChangedListener;
import com.u1city.androidframe.Component.wheelview.WheelTextAdapter;
import com.u1city.androidframe.Component.wheelview.WheelView;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.text.TextValidator;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.common.LogUtils;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定银行卡Activity
 */
public class BindBankCardActivity extends ValrelinBaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_tolook_phone)
    TextView tvTolookPhone;
    @Bind(R.id.save_btn)
    Button saveBtn;
    @Bind(R.id.rl_other_bank)
    RelativeLayout rlOtherBank;
    @Bind(R.id.bank_et)
    EditText bankEt;

    private static final String TAG = BindBankCardActivity.class.getSimpleName();

    /**
     * addressDialog is rebuilt on every tap of the branch field, while the bank picker dialog and
     * bindSuccessDialog are built once in initView and reused.
     */
    private BaseDialog addressDialog, dialog, bindSuccessDialog;
    private ImageView bankLogoView;
    private TextView bankNameView;
    private EditText bankAddressView;
    private EditText bankCardNoText;// 银行卡号
    private EditText bankCardUserNameText;// 银行卡持卡人
    private WheelView provinceView;// 省份
    private WheelView cityView;// 市
    private WheelView wheelView;
    /**
     * Filled only by a successful bankCallback response; until then it is null, the bank wheel
     * shows no items and confirming the bank picker does nothing.
     */
    private List<BankBean> list;
    private List<String> provinceNameList;
    private List<String> provinceCodeList;
    private Context mContext;
    /**
     * Set when the address picker is confirmed and sent unchanged by submitBindBank; both stay
     * null if the picker was never confirmed.
     */
    private String provinceCode;
    private String cityCode;
    /**
     * Keyed by province name, not province code; the city list at a given position lines up with
     * the code list at the same position.
     */
    private Map<String, List<String>> provinceCityNameMap;
    private Map<String, List<String>> provinceCityCodeMap;
    private PerformanceAndCommissionBean model;
    /**
     * Wheel position saved at bank confirmation and used by submitBindBank to look up the bank id;
     * it starts at 0.
     */
    private int selectedBankIndex;

    /**
     * Copies the bank list and the province and city lists and maps out of one response; a
     * non-success response or a request failure only shows a load-error toast and leaves the
     * fields as they were.
     */
    private ResponseHandler bankCallback = new ResponseHandler(this) {
        @Override
        public void onResult(ResponseData content) throws Exception {
            BankAreaData data = new BankAreaData(content);
            if (content.isSuccess()) {
                list = data.getBankList();
                provinceNameList = data.getProvinceNameList();
                provinceCodeList = data.getProvinceCodeList();
                provinceCityNameMap = data.getProvinceCityNameMap();
                provinceCityCodeMap = data.getProvinceCityCodeMap();
                LogUtils.debug("省份", provinceNameList.toString() + " " + provinceNameList.size());
                LogUtils.debug("城市", provinceCityNameMap.size() + " " + provinceCityNameMap.toString());
            } else
                ToastUtils.showLoadError(BindBankCardActivity.this);
        }

        @Override
        public void onFailure(int statusCode) {
            ToastUtils.showLoadError(BindBankCardActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // The content and title layouts are handed to the base activity's onCreate; mContext is
        // assigned before that call.
        super.onCreate(savedInstanceState, R.layout.activity_bind_bank_info, R.layout.title_default2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        initTitleView();
        initContentView();
        initSelectBankDialog();
        initSuccessDialog();
    }

    @Override
    public void initData() {
        super.initData();
        model = (PerformanceAndCommissionBean) getIntent().getSerializableExtra("PerformanceAndCommissionBean");
        // The response goes to bankCallback, which fills the fields that both picker dialogs read.
        ApiClient.getInstance().getBankList(AppConfig.currentGuider.getGuiderId(), bankCallback);
    }

    private void initTitleView() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("编辑银行卡");
        // Binding has to come before the two listeners below, since tvTolookPhone and saveBtn are
        // fields filled by this call.
        ButterKnife.bind(this);
        tvTolookPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BindBankCardActivity.this, BankPhoneListActivity.class));
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bankCardNoStr = bankCardNoText.getText().toString().trim();
                String bankCardUsernameStr = bankCardUserNameText.getText().toString().trim();
                String bankAddressStr = bankAddressView.getText().toString().trim();
                // The bank label still holds its placeholder text until a bank is confirmed, so an
                // unchanged placeholder means no bank was chosen; the empty-field checks run only
                // after this.
                if (bankNameView.getText().toString().trim().equals("请选择所属银行")) {
                    ToastUtils.showToast(BindBankCardActivity.this, "请选择所属银行");
                } else {
                    if (StringUtils.isEmpty(bankCardNoStr)) {
                        ToastUtils.showMessage(BindBankCardActivity.this, "银行卡号不能为空~");
                        return;
                    } else if (StringUtils.isEmpty(bankCardUsernameStr)) {
                        ToastUtils.showMessage(BindBankCardActivity.this, "持卡人姓名不能为空~");
                        return;
                    } else if (StringUtils.isEmpty(bankAddressStr)) {
                        ToastUtils.showMessage(BindBankCardActivity.this, "开户支行不能为空~");
                        return;
                    } else if (bankCardNoStr.replace(" ", "").length() >= 16 && bankCardNoStr.replace(" ", "").length() <= 19) {
                        String bankNameStr = bankNameView.getText().toString().trim();
                        // For 其他银行 the name the user typed is submitted in place of the label
                        // text, and an empty entry blocks the submit.
                        if (bankNameStr.equals("其他银行")) {
                            if (StringUtils.isEmpty(bankEt.getText().toString().trim())) {
                                ToastUtils.showMessage(BindBankCardActivity.this, "请填写银行卡所属银行~");
                                return;
                            } else {
                                bankNameStr = bankEt.getText().toString().trim();
                            }
                        }

                        submitBindBank(bankCardNoStr, bankCardUsernameStr, bankNameStr, bankAddressStr);
                    } else {
                        ToastUtils.showMessage(BindBankCardActivity.this, "请填写正确的银行卡号");
                    }
                }
            }
        });
    }

    private void initContentView() {
        findViewById(R.id.check_bank_rl).setOnClickListener(this);
        bankLogoView = (ImageView) findViewById(R.id.bank_logo_iv);
        bankNameView = (TextView) findViewById(R.id.bank_name_tv);
        bankCardNoText = (EditText) findViewById(R.id.bank_card_no_et);
        bankCardUserNameText = (EditText) findViewById(R.id.bank_card_username_et);
        bankAddressView = (EditText) findViewById(R.id.bank_card_address_tv);
        bankAddressView.setOnClickListener(this);

        // Regroups the card number into blocks of four separated by spaces while the user types,
        // keeping the cursor after the digit just entered.
        bankCardNoText.addTextChangedListener(new TextWatcher() {
            // State shared by the three callbacks of one edit: beforeTextChanged records the old
            // length and space count, onTextChanged copies the new text into buffer, and
            // afterTextChanged rewrites it.
            int previousLength = 0;
            int currentLength = 0;
            boolean needsFormat = false;
            int cursorPos = 0;            //光标的位置
            private char[] digits;
            private StringBuffer buffer = new StringBuffer();
            int spaceCount = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentLength = s.length();
                buffer.append(s.toString());

                // This flag is also what stops re-entry: setText in afterTextChanged fires these
                // callbacks again while needsFormat is still true, so this branch sets it to false
                // and the nested afterTextChanged does nothing. Texts of three characters or fewer
                // are never reformatted.
                if (currentLength != previousLength && currentLength > 3 && !needsFormat)
                    needsFormat = true;
                else
                    needsFormat = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
                // buffer is emptied here so that onTextChanged leaves exactly the new text in it.
                if (buffer.length() > 0) buffer.delete(0, buffer.length());
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {            // 统计修改前的空格数
                    if (s.charAt(i) == ' ') spaceCount++;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (needsFormat) {
                    cursorPos = bankCardNoText.getSelectionEnd();
                    int i = 0;
                    while (i < buffer.length()) {                // 去所有空格
                        if (buffer.charAt(i) == ' ') buffer.deleteCharAt(i);
                        else i++;
                    }
                    int tempSpaceCount = 0;
                    // Every fifth position gets a space because the buffer grows as spaces go in;
                    // for example "123456789" becomes "1234 56789" at i = 4 and then "1234 5678 9"
                    // at i = 9.
                    for (i = 0; i < buffer.length(); i++) {            // 每4位间插入一个空格
                        if (i % 5 == 4) {
                            buffer.insert(i, ' ');
                            tempSpaceCount++;
                        }
                    }

                    if (tempSpaceCount > spaceCount) cursorPos = cursorPos + (tempSpaceCount - spaceCount);    // 空格增加时才需要后移光标

                    digits = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), digits, 0);
                    String text = buffer.toString();

                    // Clamps the shifted cursor to the new text so that setSelection gets a valid
                    // index.
                    if (cursorPos > text.length()) cursorPos = text.length();
                    else if (cursorPos < 0) cursorPos = 0;

                    // Writing the text back triggers this watcher again, which the needsFormat
                    // toggle in onTextChanged turns into a no-op.
                    bankCardNoText.setText(text);
                    Selection.setSelection(bankCardNoText.getText(), cursorPos);
                    needsFormat = false;
                }
            }
        });

        bankCardUserNameText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only the last character of the trimmed text is checked, which covers one
                // character typed at the end.
                String input = bankCardUserNameText.getText().toString().trim();
                if (!TextValidator.isValid(s)) {
                }

                String str = "";
                if (input.length() > 0) {
                    str = input.subSequence(input.length() - 1, input.length()).toString();

                } else {
                    return;
                }
                // 最后输入的字符不合法时将其删除
                if (!TextValidator.isValid(str)) {
                    ToastUtils.showToast(BindBankCardActivity.this, "开户名不能含有其它字符");
                    bankCardUserNameText.setText(input.substring(0, input.length() - 1));
                    bankCardUserNameText.setSelection(input.length() - count);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initSelectBankDialog() {
        dialog = new BaseDialog(this, R.layout.dialog_bank_list_check) {
            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.dialog_confirm_select_tv).setOnClickListener(this);
                // The confirmed position of this wheel gives the bankId read by submitBindBank.
                wheelView = (WheelView) findViewById(R.id.bank_wlv);
                wheelView.setBackgroundColor(getResources().getColor(R.color.white));
                wheelView.setDrawShadows(false);
                wheelView.setVisibleItems(5);
                // The wheel shows five rows and starts on position 3 until the user moves it.
                wheelView.setCurrentItem(3);
                // The adapter reads list whenever the wheel asks for items, so this dialog can be
                // built before the bank list arrives.
                wheelView.setViewAdapter(new BankWheelAdapter(BindBankCardActivity.this));

            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_confirm_select_tv:
                        // Indexes list by wheel position; does nothing until list is loaded.
                        if (CollectionUtils.isEmpty(list)) {
                            break;
                        }
                        // Saved apart from the wheel because submitBindBank reads it later, after
                        // the dialog has been dismissed.
                        selectedBankIndex = wheelView.getCurrentItem();
                        String url = list.get(wheelView.getCurrentItem()).getBankPic();
                        ImageLoaderProxy.getInstance().displayImage(url, R.drawable.img_default_bank, bankLogoView);
                        bankNameView.setText(list.get(wheelView.getCurrentItem()).getBankName());
                        // Any bank other than 其他银行 hides the extra field and empties it, so text
                        // typed for an earlier choice does not remain.
                        if (bankNameView.getText().equals("其他银行")) {
                            rlOtherBank.setVisibility(View.VISIBLE);
                        } else {
                            rlOtherBank.setVisibility(View.GONE);
                            bankEt.setText("");
                        }
                        dialog.dismiss();
                        break;
                }
            }
        };

        dialog.init();

        // The dialog fills the screen width and sits at the bottom, like a sheet.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void initSuccessDialog() {
        bindSuccessDialog = new BaseDialog(this, R.layout.dialog_bind_bank_success) {
            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.dialog_bind_success_btn).setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_bind_success_btn:
                        bindSuccessDialog.dismiss();
                        // The result code is set before finishing so that the caller can tell that
                        // a card was bound.
                        setResult(RESULT_OK);
                        finishAnimation();
                        break;
                    default:
                        break;
                }
            }
        };
        bindSuccessDialog.init();
        // Touching outside does not close it, so the button is the only way to leave, and that
        // button also sets the result and finishes.
        bindSuccessDialog.setCanceledOnTouchOutside(false);
    }

    public void showCityChoosePopWindow() {
        // A new dialog with fresh wheels is built on each call, so every opening starts again at
        // the first province and its first city.
        addressDialog = new BaseDialog(this, R.layout.dialog_bind_bank_address) {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_bank_address_btn:
                        int provincePosition = provinceView.getCurrentItem();
                        int cityPosition = cityView.getCurrentItem();
                        // With no province data loaded, the confirm button neither stores codes
                        // nor closes the dialog.
                        if (!CollectionUtils.isEmpty(provinceCodeList) && !CollectionUtils.isEmpty(provinceNameList)) {
                            provinceCode = provinceCodeList.get(provincePosition);
                            String provinceName = provinceNameList.get(provincePosition);
                            // If the province has no entry in the code map, cityCode is not
                            // reassigned and keeps its earlier value.
                            if (provinceCityCodeMap != null && provinceCityCodeMap.get(provinceName) != null)
                                cityCode = provinceCityCodeMap.get(provinceName).get(cityPosition);

                            LogUtils.debug(TAG, "provinceCode == " + provinceCode + ",CityCode == " + cityCode);
                            String cityName = null;
                            if (provinceCityNameMap != null && provinceCityNameMap.get(provinceName) != null)
                                cityName = provinceCityNameMap.get(provinceName).get(cityPosition);

                            // A missing city name becomes an empty string, so the field then shows
                            // the province name followed by a single space.
                            bankAddressView.setText(provinceName + " " + StringUtils.nullToEmpty(cityName));
                            addressDialog.dismiss();
                        }
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.dialog_bank_address_btn).setOnClickListener(this);

                provinceView = (WheelView) findViewById(R.id.bank_address_province_pv);
                provinceView.setBackgroundColor(getResources().getColor(R.color.white));
                provinceView.setWheelForeground(R.color.white);
                provinceView.setWheelBackground(R.color.white);
                provinceView.setVisibleItems(5);

                cityView = (WheelView) findViewById(R.id.bank_address_city_pv);
                cityView.setBackgroundColor(getResources().getColor(R.color.white));
                cityView.setWheelBackground(R.color.white);
                cityView.setWheelForeground(R.color.white);
                cityView.setVisibleItems(5);

                provinceView.setViewAdapter(new AddressWheelAdapter(mContext, provinceNameList));
                // The city wheel starts on the cities of the first province, which matches the
                // province wheel set to position 0.
                provinceView.setCurrentItem(0);
                if (provinceCityNameMap != null) {
                    cityView.setViewAdapter(new AddressWheelAdapter(mContext, provinceCityNameMap.get(provinceNameList.get(0))));
                    cityView.setCurrentItem(0);
                }

                // Each province change swaps in that province's city list and resets the city
                // wheel to 0; a province with no cities gets an empty list, so the wheel shows
                // nothing.
                provinceView.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        if (provinceCityNameMap != null) {
                            List<String> cityList = provinceCityNameMap.get(provinceNameList.get(provinceView.getCurrentItem()));
                            if (cityList == null) cityList = new ArrayList<String>();
                            cityView.setViewAdapter(new AddressWheelAdapter(mContext, cityList));
                            cityView.setCurrentItem(0);
                        }
                    }
                });

            }
        };

        addressDialog.init();
        Window window = addressDialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

    }

    public void popupWinDismiss() {
        addressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_bank_rl:
                // 选择所属银行
                dialog.show();
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.bank_card_address_tv:
                // 选择开户地区
                showCityChoosePopWindow();
                addressDialog.show();
                break;
        }
    }

    /**
     * Renders each bank with its name from list and its logo, loaded with a default bank image as
     * placeholder.
     */
    class BankWheelAdapter extends WheelTextAdapter {
        public BankWheelAdapter(Context paramContext) {
            super(paramContext, R.layout.item_dialog_bank, 0);
            setItemTextResource(R.id.bank_name_tv);
        }

        @Override
        public int getItemsCount() {
            // Zero items while list is null keeps the wheel empty until bankCallback has filled
            // it.
            return list != null ? list.size() : 0;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View convertView = super.getItem(index, cachedView, parent);
            ImageView bankLogoView = (ImageView) convertView.findViewById(R.id.bank_logo_iv);
            String url = list.get(index).getBankPic();
            ImageLoaderProxy.getInstance().displayImage(url, R.drawable.img_default_bank, bankLogoView);
            return convertView;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index).getBankName();
        }
    }

    /**
     * Renders a list of province or city names; the one-argument constructor leaves items null,
     * and the count is then zero.
     */
    class AddressWheelAdapter extends WheelTextAdapter {
        private List<String> items;

        protected AddressWheelAdapter(Context context) {
            super(context);
        }

        public AddressWheelAdapter(Context context, List<String> items) {
            super(context, R.layout.item_dialog_bank_address, 0);
            this.items = items;
            setItemTextResource(R.id.bank_address_tv);
        }

        @Override
        public int getItemsCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.size() != 0 ? items.get(index) : null;
        }
    }

    /**
     * bankId comes from the last confirmed bank wheel item. provinceCode and cityCode are whatever the
     * address picker last stored, and null if it was never confirmed.
     */
    private void submitBindBank(String bankCardNoStr, String bankCardUsernameStr, String bankNameStr, String bankAddressStr) {
        // The bank id is looked up in list at the saved index; the last two arguments are passed
        // as constants.
        ApiClient.getInstance().bindBankCard(AppConfig.currentGuider.getGuiderId(), list.get(selectedBankIndex).getBankId(), bankCardNoStr,
                bankCardUsernameStr, bankNameStr, bankAddressStr, provinceCode, cityCode, 0, "", new RequestCallback(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LogUtils.debug(TAG, response.toString());
                        DownAppInfoBean bean = new DownAppInfoBean(response);
                        // Only this success flag opens the success dialog; any other reply shows a
                        // retry toast, and network errors show a network-error toast.
                        if (bean.isSuccess()) {
                            bindSuccessDialog.show();
                        } else {
                            ToastUtils.showMessage(BindBankCardActivity.this, "提交绑定失败,请稍后重试");
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {
                        ToastUtils.showNetworkError(BindBankCardActivity.this);
                    }
                });
    }
}
