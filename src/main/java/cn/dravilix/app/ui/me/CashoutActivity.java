/*
 * Withdraw screen that shows the current balance as text, read again on every resume.
 */
package cn.dravilix.app.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.dravilix.app.R;
import cn.dravilix.app.utils.BalanceHelper;

/**
 * The withdraw screen: shows the balance that can be withdrawn.
 */
public class CashoutActivity extends AppCompatActivity {
    private TextView mBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashout);
        mBalance = findViewById(R.id.balance);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, so balance changes made while away show when the user returns.
        mBalance.setText(BalanceHelper.getStringBalance());
    }
}
