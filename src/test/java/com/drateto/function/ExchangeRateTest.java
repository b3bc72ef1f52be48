/*
 * Runs the app from its start to the tabbed Menu and checks the exchange-rate board, the per-bank
 * page, the rate calculator and the currency-order screen against the feed's rates. A fresh
 * AppHarness is started before each test and stopped after it. Each test finds its screens by
 * searching the activity's fragment tree with find, polling through AppHarness.runUntil because
 * the data arrives asynchronously. Expected USD cash sell rates come from CASH_SELL_USD, so a
 * calculator result can be checked against whichever bank the calculator shows.
 */
package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import app.skin.util.ConfigLoader;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.exchangerate.PermissionsActivity;
import com.drateto.function.object.SharedDataHolder;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;
import com.drateto.variable.object.TwrateKeys;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The exchange-rate jobs from the program's start (MyDrateto to the Menu), against the forex feed stand-in
 * (stubs/data/forex_rates.txt: banks 004/012/013, USD/JPY/EUR).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ExchangeRateTest {
    private AppHarness app;
    // Each test sets this, either through launchToMenu or, in the link test, from a controller
    // built by hand; the fragment helpers below read it.
    private MyDrateto activity;

    @Before
    public void start() throws Exception {
        app = AppHarness.start();
    }

    @After
    public void stop() {
        // @After runs even when a test fails, so the harness is always stopped.
        app.stop();
    }

    @Test
    public void boardListsEachCurrencysBankRatesAndTogglesCashSpot() throws Exception {
        activity = app.launchToMenu();
        tab(0);
        // Three pages, one per currency, mark the board as loaded before any of its text is read.
        assertTrue(AppHarness.runUntil(() -> board() != null && board().pageNames.size() == 3, 30000));
        View screen = activity.getWindow().getDecorView();
        String text = AppHarness.visibleText(screen);
        // one tab per currency; the USD page lists the banks with their cash buy and sell rates
        assertTrue(text, text.contains("美金") && text.contains("日圓") && text.contains("歐元"));
        assertTrue(text, text.contains("臺灣銀行") && text.contains("31.20") && text.contains("31.90"));
        // cash/spot toggle: the same banks with their spot rates
        board().rightButton.performClick();
        // The spot rate 31.65 is waited for rather than asserted at once, because the list
        // refreshes after the click.
        assertTrue(AppHarness.runUntil(() -> AppHarness.visibleText(screen).contains("31.65"), 5000));
    }

    @Test
    public void calculatorConvertsAtTheChosenBanksRateAndListsTheBestBanksUnderTheirFlags() throws Exception {
        activity = app.launchToMenu();
        tab(2);
        // The calculator holds four currency groups, against the board's three pages. A non-empty
        // up rate shows that a bank has been chosen.
        assertTrue(AppHarness.runUntil(() -> calc() != null && calc().groupedCurrencies.size() == 4
                && calc().upRateView.getText().length() > 0, 30000));
        ExchangeRateCalcFragment calc = calc();
        // up: USD bought at the shown bank's cash sell rate; down: NTD
        String bank = calc.upSelector.getText().toString();
        String rate = calc.upRateView.getText().toString();
        assertEquals(bank, CASH_SELL_USD.get(bank), rate);
        calc.upNumberEnter.requestFocus();
        calc.upNumberEnter.setText("100");
        assertTrue(AppHarness.runUntil(() -> calc.downNumberEnter.getText().length() > 0, 5000));
        // A hundred units at 31.85 gives 3185. movePointRight(2) multiplies by 100, and
        // toPlainString after stripTrailingZeros turns a rate of 31.90 into 3190, where
        // stripTrailingZeros alone would print 3.19E+3.
        assertEquals(new BigDecimal(rate).movePointRight(2).stripTrailingZeros().toPlainString(),
                calc.downNumberEnter.getText().toString());
        // an emptied amount empties the other field
        calc.upNumberEnter.setText("");
        assertTrue(AppHarness.runUntil(() -> calc.downNumberEnter.getText().length() == 0, 5000));
        // "." then "5" is the amount 0.5
        calc.upNumberEnter.setText(".");
        // append keeps the leading dot, so the field reads .5. The expected result is half the
        // rate: 31.85 / 2 = 15.925.
        calc.upNumberEnter.append("5");
        assertTrue(AppHarness.runUntil(() -> calc.downNumberEnter.getText().length() > 0, 5000));
        assertEquals(new BigDecimal(rate).divide(new BigDecimal(2)).stripTrailingZeros().toPlainString(),
                calc.downNumberEnter.getText().toString());
        // 買進: the three banks' cash sell rates for the pair, lowest first, the best bank the default
        assertEquals(3, calc.bestThreeCount);
        // The three rates are the CASH_SELL_USD values in ascending order, so the lowest one
        // decides the default bank checked next.
        assertEquals(Arrays.asList("31.85", "31.90", "31.95"), Arrays.asList(calc.rateDisplayValues));
        assertEquals("國泰世華", bank);
        // USD over NTD: the best three rows name their banks
        ListView best = calc.listViewWithNtd;
        String names = "";
        for (int i = 0; i < 3; i++) {
            names += ((TextView) best.getAdapter().getView(i, null, best).findViewById(ViewIds.calculate_bankname_col)).getText();
        }
        // The bank names, joined in row order, must follow the same lowest-first order as the
        // rates: 31.85, 31.90, then 31.95 in CASH_SELL_USD.
        assertEquals("國泰世華臺灣銀行台北富邦", names);
        // the flags are the icons' backgrounds: nothing drawn over them
        assertEquals(null, calc.upCountryIcon.getDrawable());
        assertEquals(null, calc.downCountryIcon.getDrawable());
    }

    @Test
    public void boardRanksTheBestHighlightedRateFirstInEachMode() throws Exception {
        activity = app.launchToMenu();
        tab(0);
        assertTrue(AppHarness.runUntil(() -> board() != null && board().pageNames.size() == 3, 30000));
        // 買進 highlights the sell column, lowest first; 賣出 the buy column, highest first
        assertEquals("31.85", board().allSortGroups.get(0).get(0).cashSellRate);
        board().leftButton.performClick();
        // After leftButton, the top row is the one with the highest cash buy rate: 31.25, which is
        // above 31.20.
        assertTrue(AppHarness.runUntil(() -> "31.25".equals(board().allSortGroups.get(0).get(0).cashBuyRate), 5000));
    }

    @Test
    public void calculatorShowsTheBankPickedWithItsRateAndResult() throws Exception {
        activity = app.launchToMenu();
        tab(2);
        assertTrue(AppHarness.runUntil(() -> calc() != null && calc().groupedCurrencies.size() == 4
                && calc().upRateView.getText().length() > 0, 30000));
        ExchangeRateCalcFragment calc = calc();
        String before = calc.upSelector.getText().toString();
        calc.upNumberEnter.requestFocus();
        calc.upNumberEnter.setText("100");
        // the bank picker lists the pair's banks; the next one is picked
        assertTrue(calc.upSelector.performClick());
        ListView banks = QuotesTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The next position wraps with the modulo: with three banks and position 2 shown, (2 + 1)
        // % 3 picks row 0.
        int pick = (calc.upCurrentBankPos + 1) % banks.getCount();
        banks.performItemClick(null, pick, pick);
        // the pick shows first; the bank's rate and the result follow through the handler
        AppHarness.runUntil(() -> !before.equals(calc.upSelector.getText().toString())
                && calc.upRateView.getText().toString().equals(CASH_SELL_USD.get(calc.upSelector.getText().toString()))
                && calc.downNumberEnter.getText().toString().equals(new BigDecimal(calc.upRateView.getText().toString())
                        .movePointRight(2).stripTrailingZeros().toPlainString()), 5000);
        // The wait above is not asserted. These checks repeat its conditions on the settled state,
        // looking the rate up by the newly shown bank.
        String rate = CASH_SELL_USD.get(calc.upSelector.getText().toString());
        assertEquals(rate, calc.upRateView.getText().toString());
        assertEquals(new BigDecimal(rate).movePointRight(2).stripTrailingZeros().toPlainString(),
                calc.downNumberEnter.getText().toString());
    }

    @Test
    public void currencyPickersListTheCurrenciesWithFlagsAndPickOne() throws Exception {
        activity = app.launchToMenu();
        tab(2);
        assertTrue(AppHarness.runUntil(() -> calc() != null && calc().groupedCurrencies.size() == 4
                && calc().upRateView.getText().length() > 0, 30000));
        ExchangeRateCalcFragment calc = calc();
        // up picker: JPY, bought at the shown bank's cash sell rate
        pick(calc.upCountryIcon, "JPY");
        // Waits until the up group is JPY and its rate starts with 0.2, as both listed JPY rates,
        // 0.2180 and 0.2190, do.
        assertTrue(AppHarness.runUntil(() -> "JPY".equals(calc.groupedCurrencies.get(calc.upCurrentPos).get(0).currencyCode)
                && calc.upRateView.getText().toString().startsWith("0.2"), 5000));
        // the bank with no JPY cash rate comes last
        assertEquals(Arrays.asList("0.2180", "0.2190", "--"), Arrays.asList(calc.rateDisplayValues));
        // a lone "." is no amount yet: the switch to EUR below leaves it as it is
        calc.upNumberEnter.requestFocus();
        calc.upNumberEnter.setText(".");
        // down picker: EUR
        pick(calc.downCountryIcon, "EUR");
        // A down rate beginning with 3 shows that the rate has been refreshed for EUR.
        assertTrue(AppHarness.runUntil(() -> "EUR".equals(calc.groupedCurrencies.get(calc.downCurrentPos).get(0).currencyCode)
                && calc.downRateView.getText().toString().startsWith("3"), 5000));
        assertEquals(".", calc.upNumberEnter.getText().toString());
    }

    /** Taps a currency icon and picks the row of the code from its menu of flagged rows. */
    private void pick(View icon, String code) throws Exception {
        // The tap opens a dialog of currency rows, four of them, matching the calculator's groups.
        assertTrue(icon.performClick());
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.runUntil(menu::isShowing, 5000));
        ListView rows = QuotesTest.find(menu.getWindow().getDecorView(), ListView.class);
        // The wait for four rows is not asserted. The loop below scans whatever children exist,
        // and the AssertionError at the end reports them.
        AppHarness.runUntil(() -> rows.getChildCount() == 4, 5000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (AppHarness.visibleText(row).contains(code)) {
                // The matching row must carry its flag as the icon's background before it is
                // clicked.
                assertTrue(row.findViewById(ViewIds.ImageView_icon).getBackground() != null);
                rows.performItemClick(row, i, i);
                return;
            }
        }
        // This is reached only when no row's text contains the code; the message lists the rows
        // seen.
        throw new AssertionError(AppHarness.visibleText(rows));
    }

    @Test
    public void bankPageListsOneBanksRatesAndHandsARowToTheCalculator() throws Exception {
        activity = app.launchToMenu();
        tab(0);
        // the bank page groups by the login's bank list, which comes over HTTP after the Menu opens
        assertTrue(AppHarness.runUntil(() -> board() != null && board().pageNames.size() == 3
                && SharedDataHolder.historyList.size() == 3, 30000));
        // a bank row on the USD page opens that bank's page
        ListView usd = (ListView) board().pageList.get(0);
        // The row is built by the adapter rather than found on screen; its click alone must open
        // the bank page.
        View row = usd.getAdapter().getView(0, null, usd);
        String bank = ((TextView) row.findViewById(ViewIds.listbankname)).getText().toString();
        row.performClick();
        // The fragment-tree dump is the failure message, so a failure shows what was open instead.
        assertTrue(tree(activity.getSupportFragmentManager()), AppHarness.runUntil(() -> bankPage() != null
                && bankPage().bankNameList != null && bankPage().bankNameList.size() == 3, 30000));
        assertTrue(AppHarness.visibleText(activity.getWindow().getDecorView()).contains(bank));
        // tapping a currency's buy cell hands the bank and currency to the calculator tab
        BankRateAdapter rates = bankPage().bankNameList.get(bankPage().selectedIndex);
        // The buy cell of the bank's first currency row is built the same way and clicked. Its
        // currency code is kept to check the calculator.
        View cell = rates.getView(0, null, usd).findViewById(ViewIds.buycolumn_layout);
        String currency = rates.currencies.get(0).currencyCode;
        cell.performClick();
        assertTrue(AppHarness.runUntil(() -> calc() != null && calc().groupedCurrencies.size() == 4
                && calc().upRateView.getText().length() > 0, 30000));
        // The calculator must take the bank from the clicked page and the currency from the
        // clicked row.
        assertEquals(bank, calc().upSelector.getText().toString());
        assertEquals(currency, calc().groupedCurrencies.get(calc().upCurrentPos).get(0).currencyCode);
    }

    @Test
    public void backOnTheBankPageReturnsToTheBoardThenAsksToExit() throws Exception {
        activity = app.launchToMenu();
        tab(0);
        assertTrue(AppHarness.runUntil(() -> board() != null && board().pageNames.size() == 3
                && SharedDataHolder.historyList.size() == 3, 30000));
        ListView usd = (ListView) board().pageList.get(0);
        usd.getAdapter().getView(0, null, usd).performClick();
        assertTrue(AppHarness.runUntil(() -> bankPage() != null, 30000));
        // One ACTION_DOWN event serves both presses. The first pops the bank page back to the
        // board; the second, with the board on top, brings up the exit dialog.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(AppHarness.runUntil(() -> bankPage() == null && board() != null, 5000));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(AppHarness.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("確定要離開程式嗎？"));
    }

    @Test
    public void menuOpensTheSavedDefaultPageOnceTheFirstLoginIsPast() throws Exception {
        // Saved before launch. firstLoginFlag false skips the Setting page that the first login
        // opens, and defaultEnterPage 2 is the calculator, the same index that tab(2) taps.
        ConfigLoader.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(TwrateKeys.firstLoginFlag, false).putInt(TwrateKeys.defaultEnterPage, 2).commit();
        activity = app.launchToMenu();
        assertTrue(AppHarness.runUntil(() -> calc() != null, 30000));
        // No board fragment may exist at all, which shows the Menu went straight to the
        // calculator.
        assertEquals(null, board());
    }

    @Test
    public void aLinkOpensItsTabWithItsCurrency() throws Exception {
        // Clearing firstLoginFlag keeps Setting from being the first page, as it is after a first
        // login.
        ConfigLoader.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(TwrateKeys.firstLoginFlag, false).commit();
        // launched as AppHarness.launch does, with a link on the intent
        Application application = RuntimeEnvironment.getApplication();
        // The permissions are granted up front so PermissionsActivity starts MyDrateto right away.
        // That intent is taken from the shadow and given the link.
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        Intent next = shadowOf(permissions).getNextStartedActivity();
        // fun=calc selects the calculator tab, and cur1=JPY selects the up currency checked at the
        // end.
        next.setData(Uri.parse("drateto://open?fun=calc&cur1=JPY&cur2=NTD"));
        // Stored in app.controller, the same field StartTest drives through pause, stop and
        // destroy; the activity is read from it.
        app.controller = Robolectric.buildActivity(MyDrateto.class, next).setup();
        activity = app.controller.get();
        assertTrue(AppHarness.runUntil(() -> calc() != null && calc().groupedCurrencies.size() == 4
                && calc().upRateView.getText().length() > 0, 30000));
        assertEquals("JPY", calc().groupedCurrencies.get(calc().upCurrentPos).get(0).currencyCode);
    }

    @Test
    public void currencyOrderSavedOnTheSortScreenIsTheBoardsOrder() throws Exception {
        activity = app.launchToMenu();
        // the first login opens Setting; its currency-order row opens the sort screen
        assertTrue(AppHarness.runUntil(() -> find(activity.getSupportFragmentManager(), RateSettingFragment.class) != null
                && find(activity.getSupportFragmentManager(), RateSettingFragment.class).groupedCurrencies.size() == 3, 30000));
        activity.findViewById(ViewIds.common_coin_use_sortLayout).performClick();
        assertTrue(AppHarness.runUntil(() -> sortPage() != null && sortPage().adapter != null, 30000));
        ExchangeRateSortFragment sort = sortPage();
        // the first login seeded the order "USD,HUGE_USD,JPY,..."; USD dragged below JPY, Back saves
        assertEquals(Arrays.asList("USD", "HUGE_USD", "JPY"), Arrays.asList(sort.groupItemCodes).subList(0, 3));
        // Moving position 0 to position 2 turns USD, HUGE_USD, JPY into HUGE_USD, JPY, USD, so JPY
        // now comes before USD.
        new ItemMoveListener(sort).onValuesChanged(0, 2);
        // Back on the sort screen saves the order and returns to the Menu, whose tabs are waited
        // for.
        sort.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppHarness.runUntil(() -> activity.findViewById(android.R.id.tabs) != null, 10000));
        tab(0);
        assertTrue(AppHarness.runUntil(() -> board() != null && board().pageNames.size() == 3, 30000));
        // HUGE_USD is not among the board's three pages, so the saved order shows there as JPY,
        // USD, EUR.
        assertEquals("JPY", board().allSortGroups.get(0).get(0).currencyCode);
        assertEquals("USD", board().allSortGroups.get(1).get(0).currencyCode);
        assertEquals("EUR", board().allSortGroups.get(2).get(0).currencyCode);
    }

    private ExchangeRateSortFragment sortPage() {
        return find(activity.getSupportFragmentManager(), ExchangeRateSortFragment.class);
    }

    // Maps bank name to USD cash sell rate, as the feed lists them. The calculator tests look up
    // whichever bank is shown.
    private static final Map<String, String> CASH_SELL_USD = new HashMap<>();
    static {
        CASH_SELL_USD.put("臺灣銀行", "31.90");
        CASH_SELL_USD.put("台北富邦", "31.95");
        CASH_SELL_USD.put("國泰世華", "31.85");
    }

    /** Taps the Menu's tab (the first login opens Setting). */
    private void tab(int index) {
        ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
    }

    // Each of these helpers returns null until its fragment exists, which is why the tests poll
    // through runUntil.
    private ExchangeRateCalcFragment calc() {
        return find(activity.getSupportFragmentManager(), ExchangeRateCalcFragment.class);
    }

    private BankRateFragment bankPage() {
        return find(activity.getSupportFragmentManager(), BankRateFragment.class);
    }

    private ExchangeRateFragment board() {
        return find(activity.getSupportFragmentManager(), ExchangeRateFragment.class);
    }

    // Gives the text of every fragment, with its children's text in brackets. It serves as the
    // assertion message when the bank page does not open.
    static String tree(FragmentManager manager) {
        StringBuilder text = new StringBuilder();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null) {
                text.append(fragment).append(" [").append(tree(fragment.getChildFragmentManager())).append("] ");
            }
        }
        return text.toString();
    }

    // Depth-first search: a fragment is tested before its child fragments, and the first match in
    // getFragments order wins. Null entries are skipped.
    static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
