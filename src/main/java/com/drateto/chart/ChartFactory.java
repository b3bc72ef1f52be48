/*
 * Turns an integer indicator type code into a new indicator object through createIndicator, and
 * into a new settings object through createRenderer. The two methods are separate switches over
 * the same code space, so a caller that wants both passes the same code to each and pairs the
 * results itself. Codes fall into blocks: 2 to 4, 100 to 111, 201 to 215 and 301 to 328. Both
 * methods build a fresh object on every call and return null for a code they do not list, so
 * nothing is cached or shared between callers.
 */
package com.drateto.chart;

import com.drateto.chart.indicator.BearishDealIndicator;
import com.drateto.chart.indicator.BearishIOIndicator;
import com.drateto.chart.indicator.BearishRemain;
import com.drateto.chart.indicator.BullishDeal;
import com.drateto.chart.indicator.BullishIO;
import com.drateto.chart.indicator.BullishRateIndicator;
import com.drateto.chart.indicator.BullishRemainIndicator;
import com.drateto.chart.indicator.DealersDealIndicator;
import com.drateto.chart.indicator.DealersIOIndicator;
import com.drateto.chart.indicator.ForeignDealIndicator;
import com.drateto.chart.indicator.ForeignIOIndicator;
import com.drateto.chart.indicator.FuturesAmountIndicator;
import com.drateto.chart.indicator.FuturesOpenIndicator;
import com.drateto.chart.indicator.InvestmentDealIndicator;
import com.drateto.chart.indicator.InvestmentIOIndicator;
import com.drateto.chart.indicator.LegalDealIndicator;
import com.drateto.chart.indicator.LegalFuturesIndicator;
import com.drateto.chart.indicator.LegalIoIndicator;
import com.drateto.chart.indicator.MonthlyIncomeIndicator;
import com.drateto.chart.indicator.MonthlyIncreaseIndicator;
import com.drateto.chart.indicator.OptionAmountIndicator;
import com.drateto.chart.indicator.OptionOpenIndicator;
import com.drateto.chart.indicator.TotalRateIndicator;
import com.drateto.chart.indicator.TwoSeriesIndicator;
import com.drateto.chart.indicator.YearlyIncreaseIndicator;
import com.drateto.chart.indicator2.AbstractIndicator;
import com.drateto.chart.indicator2.BBandIndicator;
import com.drateto.chart.indicator2.BrIndicator;
import com.drateto.chart.indicator2.DefaultSettings;
import com.drateto.chart.indicator2.DmaParams;
import com.drateto.chart.indicator2.DualPeriodParams;
import com.drateto.chart.indicator2.IndicatorSettings;
import com.drateto.chart.indicator2.MacdParams;
import com.drateto.chart.indicator2.MomentumIndicator;
import com.drateto.chart.indicator2.MoneyFlowIndicator;
import com.drateto.chart.indicator2.MtmParams;
import com.drateto.chart.indicator2.MultiMaSwitchParams;
import com.drateto.chart.indicator2.NviIndicator;
import com.drateto.chart.indicator2.ObvIndicator;
import com.drateto.chart.indicator2.PeriodPairParams;
import com.drateto.chart.indicator2.PsyIndicator;
import com.drateto.chart.indicator2.PviIndicator;
import com.drateto.chart.indicator2.QuadPeriodParams;
import com.drateto.chart.indicator2.RocIndicator;
import com.drateto.chart.indicator2.RsiIndicator;
import com.drateto.chart.indicator2.SarIndicator;
import com.drateto.chart.indicator2.SarParams;
import com.drateto.chart.indicator2.ShortPairParams;
import com.drateto.chart.indicator2.SingleBandParams;
import com.drateto.chart.indicator2.SinglePeriodParams;
import com.drateto.chart.indicator2.ThreeBandParams;
import com.drateto.chart.indicator2.VolumeRatioIndicator;
import com.drateto.chart.indicator2.WcIndicator;
import com.drateto.chart.indicator2.WilliamsRIndicator;

/**
 * 指標工廠類別
 * 
 */
public class ChartFactory
{
    /**
     * 依指標種類產生指標物件
     * 
     * @param indicatorType 指標種類
     * @return 指標物件
     */
    public final static AbstractIndicator createIndicator(int indicatorType) {
        // indicator is assigned on every branch, default included, so the single return after the
        // switch always has a definite value.
        AbstractIndicator indicator;
        // Each call allocates a new indicator, so two calls with the same code give separate
        // objects with no shared state. Codes outside the listed cases, such as 0, 1, 5 or 112,
        // fall to default and give null.
        switch (indicatorType) {
            case 2:
                // CandlestickChart, OhlcIndicator and CloseLine, under codes 2 to 4, are the only
                // indicators built below code 100.
                indicator = new com.drateto.chart.indicator2.CandlestickChart();
                break;
            case 3:
                indicator = new com.drateto.chart.indicator2.OhlcIndicator();
                break;
            case 4:
                indicator = new com.drateto.chart.indicator2.CloseLine();
                break;
            // Fully qualified names here and in later cases point into the same indicator2 package
            // as the imports, so spelling a class out or importing it builds the same object.
            case 100:
                indicator = new com.drateto.chart.indicator2.MaIndicator();
                break;
            case 101:
                indicator = new com.drateto.chart.indicator2.VolumeIndicator();
                break;
            case 102:
                indicator = new com.drateto.chart.indicator2.MacdIndicator();
                break;
            case 103:
                indicator = new com.drateto.chart.indicator2.BbiIndicator();
                break;
            case 104:
                // SarIndicator at 104 pairs with SarParams under the same code in createRenderer;
                // the code is the only link between an indicator and its settings.
                indicator = new SarIndicator();
                break;
            case 105:
                indicator = new BBandIndicator();
                break;
            case 106:
                indicator = new com.drateto.chart.indicator2.KdIndicator();
                break;
            case 107:
                indicator = new com.drateto.chart.indicator2.KdjIndicator();
                break;
            case 108:
                indicator = new WilliamsRIndicator();
                break;
            case 109:
                indicator = new RsiIndicator();
                break;
            case 110:
                indicator = new com.drateto.chart.indicator2.BiasIndicator();
                break;
            case 111:
                indicator = new WcIndicator();
                break;
            // Every number from 201 to 215 is used. All of them except 203, 208 to 211 (whose
            // indicators take no settings) also have a settings object in createRenderer.
            case 201:
                // VolumeRatioIndicator at 201 pairs with PeriodPairParams in createRenderer.
                // Settings class names do not echo the indicator names, so match the two by code
                // when adding an entry.
                indicator = new VolumeRatioIndicator();
                break;
            case 202:
                indicator = new com.drateto.chart.indicator2.CciIndicator();
                break;
            case 203:
                indicator = new com.drateto.chart.indicator2.CdpIndicator();
                break;
            case 204:
                indicator = new com.drateto.chart.indicator2.DirectionalMovement();
                break;
            case 205:
                indicator = new RocIndicator();
                break;
            case 206:
                indicator = new com.drateto.chart.indicator2.AccumulationIndicator();
                break;
            case 207:
                indicator = new com.drateto.chart.indicator2.EomIndicator();
                break;
            case 208:
                indicator = new ObvIndicator();
                break;
            case 209:
                indicator = new MoneyFlowIndicator();
                break;
            case 210:
                indicator = new NviIndicator();
                break;
            case 211:
                indicator = new PviIndicator();
                break;
            case 212:
                indicator = new PsyIndicator();
                break;
            case 213:
                indicator = new MomentumIndicator();
                break;
            case 214:
                indicator = new BrIndicator();
                break;
            case 215:
                indicator = new com.drateto.chart.indicator2.WindowRatioIndicator();
                break;
            case 301:
                // Codes 301 to 328 build classes from the indicator package rather than
                // indicator2. They are assigned to AbstractIndicator, so each of them must be a
                // subtype of it.
                indicator = new ForeignIOIndicator();
                break;
            case 302:
                indicator = new InvestmentIOIndicator();
                break;
            case 303:
                indicator = new DealersIOIndicator();
                break;
            case 304:
                indicator = new LegalIoIndicator();
                break;
            case 305:
                indicator = new ForeignDealIndicator();
                break;
            case 306:
                indicator = new InvestmentDealIndicator();
                break;
            case 307:
                indicator = new DealersDealIndicator();
                break;
            case 308:
                indicator = new LegalDealIndicator();
                break;
            case 309:
                indicator = new BullishIO();
                break;
            case 310:
                indicator = new BearishIOIndicator();
                break;
            case 311:
                indicator = new BullishRemainIndicator();
                break;
            case 312:
                indicator = new BearishRemain();
                break;
            case 313:
                indicator = new BullishDeal();
                break;
            case 314:
                indicator = new BearishDealIndicator();
                break;
            case 315:
                indicator = new TotalRateIndicator();
                break;
            case 316:
                indicator = new BullishRateIndicator();
                break;
            case 317:
                indicator = new com.drateto.chart.indicator.BearishRate();
                break;
            case 318:
                indicator = new com.drateto.chart.indicator.DayTradingAmountIndicator();
                break;
            case 319:
                indicator = new com.drateto.chart.indicator.DayTradingRateIndicator();
                break;
            case 320:
                indicator = new LegalFuturesIndicator();
                break;
            case 321:
                indicator = new TwoSeriesIndicator();
                break;
            case 322:
                indicator = new MonthlyIncomeIndicator();
                break;
            case 323:
                indicator = new MonthlyIncreaseIndicator();
                break;
            case 324:
                indicator = new YearlyIncreaseIndicator();
                break;
            case 325:
                indicator = new FuturesOpenIndicator();
                break;
            case 326:
                indicator = new FuturesAmountIndicator();
                break;
            case 327:
                indicator = new OptionOpenIndicator();
                break;
            case 328:
                indicator = new OptionAmountIndicator();
                break;
            // An unknown code gives null rather than an exception, so a caller that passes an
            // unchecked code must test the result before using it.
            default:
                indicator = null;
        }
        return indicator;
    }
    
    /**
     * 依指標種類產生指標設定物件，目前只支援部份指標設定。
     * 
     * @param indicatorType 指標種類
     * @return 指標設定物件
     */
    public final static IndicatorSettings createRenderer(int indicatorType) {
        // Only some type codes get a settings object. The rest return null: 2 to 4, 100, 103, 105
        // to 107, 109 to 111, 203, 208 to 211 and all of 301 to 328. Each of those codes still builds an
        // indicator, so null here means no settings, not an unknown type.
        IndicatorSettings renderer;
        // Cases here mirror codes in createIndicator. For example, createRenderer(205) returns a
        // SinglePeriodParams, the settings for the RocIndicator that createIndicator(205) builds.
        switch (indicatorType) {
            case 101:
                // Code 101 builds a VolumeIndicator in createIndicator but gets
                // MultiMaSwitchParams here, another pairing that only the shared code ties
                // together.
                renderer = new MultiMaSwitchParams();
                break;
            case 102:
                renderer = new MacdParams();
                break;
            case 104:
                renderer = new SarParams();
                break;
            case 108:
                renderer = new ShortPairParams();
                break;
            case 201:
                renderer = new PeriodPairParams();
                break;
            case 202:
                renderer = new ThreeBandParams();
                break;
            case 204:
                renderer = new DualPeriodParams();
                break;
            case 205:
                renderer = new SinglePeriodParams();
                break;
            case 206:
                renderer = new QuadPeriodParams();
                break;
            case 207:
                renderer = new SingleBandParams();
                break;
            case 212:
                renderer = new DmaParams();
                break;
            case 213:
                renderer = new MtmParams();
                break;
            // 204 and 214 both build DualPeriodParams, so one settings class serves
            // DirectionalMovement and BrIndicator. Each call makes a fresh instance, so the two
            // indicators never share settings values.
            case 214:
                renderer = new DualPeriodParams();
                break;
            case 215:
                // Code 215 is the only one that builds DefaultSettings.
                renderer = new DefaultSettings();
                break;
            default:
                // Null comes back both for known codes without settings and for codes that do not
                // exist; only createIndicator's result tells the two cases apart.
                renderer = null;
        }
        return renderer;
    }
}
