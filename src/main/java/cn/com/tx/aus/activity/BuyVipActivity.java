/*
 * Screen with no behaviour beyond BaseActivity's shared setup and helpers.
 */
package cn.com.tx.aus.activity;

public class BuyVipActivity extends BaseActivity {
}
