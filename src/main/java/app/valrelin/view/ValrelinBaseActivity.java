package app.valrelin.view;

import com.u1city.module.base.BaseActivity;

/**
 * 应用页面的基类（框架 BaseActivity 的应用层）。
 */
public class ValrelinBaseActivity extends BaseActivity {
}
