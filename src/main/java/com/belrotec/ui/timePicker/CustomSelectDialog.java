/*
 * Dialog picker with up to three wheels, each fed a string array; a wheel whose array is null or
 * empty is hidden. The array setters push data straight into the wheels and apply the stored
 * starting index and cyclic flag, so starting indices must be set before their arrays. Confirm
 * gathers the selected label and index from each populated wheel, in first, second, third order,
 * hands them to the callback and dismisses. In time mode the second and third wheels are read as
 * month and day, and helper checks decide when a chosen day does not exist in the chosen month.
 */
package com.belrotec.ui.timePicker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.BaseBottomDialog;
import com.belrotec.utils.PatternUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomSelectDialog extends BaseBottomDialog {

    public interface FirstChangeListener {
        void onFirstChange(int index);
    }

    /**
     * Receives the selected labels and their wheel indices, one entry per populated wheel; the
     * confirm handler ignores the returned boolean.
     */
    public interface CallBack {
        boolean callBack(List<String> fields, List<Integer> currentIndex);
    }

    private CallBack callBack;

    private FirstChangeListener firstChangeListener;

    private TextView cancelTv;

    private TextView confirmTv;

    private String[] firstArray;
    private String[] secondArray;

    private WheelView firstWheelView;

    private WheelView secondWheelView;
    private WheelView thirdWheelView;

    /**
     * Starting indices applied only when the matching array is set; the getters below read the
     * wheels, not these fields.
     */
    private int firstCurrentItem = 0;

    private int secondCurrentItem = 0;

    private int threeCurrentItem = 0;

    /**
     * Mode flags choosing what the wheel change listeners do: time mode re-checks the day wheel,
     * area mode reports first-wheel changes; time mode wins if both are set.
     */
    private boolean isTimeType = false;

    private boolean isAreaType = false;

    private String[] threeArray;

    /**
     * Last new value reported by each wheel's change listener.
     */
    private int firstCurrentIndex = 0;

    private int secondCurrentIndex = 0;

    private int threeCurrentIndex = 0;

    /**
     * Cyclic flags, re-applied each time the matching array is set.
     */
    private boolean isFirstCyc = true;
    private boolean isSecondCyc = true;
    private boolean isThirdCyc = true;

    /**
     * Created once in setOnListener and handed to the callback on confirm.
     */
    private List<String> callBackStr;
    private List<Integer> currentIndex;

    public CustomSelectDialog(Context context) {
        super(context, R.layout.dialog_select_wheel);
    }

    @Override
    public void initData() {
    }

    /**
     * Wheel views are fetched here; every array setter and getter below dereferences them, so none
     * of those may run before initView.
     */
    @Override
    public void initView() {
        cancelTv = getRootView().findViewById(R.id.cancel_tv);
        confirmTv = getRootView().findViewById(R.id.confirm_tv);

        firstWheelView = getRootView().findViewById(R.id.wheel_first);
        secondWheelView = getRootView().findViewById(R.id.wheel_second);
        thirdWheelView = getRootView().findViewById(R.id.wheel_three);
    }

    @Override
    public void setOnListener() {
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    // Only wheels with data contribute, so list positions shift: with an empty
                    // first array, the second wheel's entry lands at position 0.
                    if (firstArray != null && firstArray.length > 0) {
                        callBackStr.add(firstArray[firstWheelView.getCurrentItem()]);
                        currentIndex.add(firstWheelView.getCurrentItem());
                    }
                    if (secondArray != null && secondArray.length > 0) {
                        callBackStr.add(secondArray[secondWheelView.getCurrentItem()]);
                        currentIndex.add(secondWheelView.getCurrentItem());
                    }
                    if (threeArray != null && threeArray.length > 0) {
                        callBackStr.add(threeArray[thirdWheelView.getCurrentItem()]);
                        currentIndex.add(thirdWheelView.getCurrentItem());
                    }
                    callBack.callBack(callBackStr, currentIndex);
                }
                // Dismisses whether or not a callback is set and whatever it returns.
                dismiss();
            }
        });

        callBackStr = new ArrayList<>();
        currentIndex = new ArrayList<>();
    }

    /**
     * Moves the day wheel when its selection does not exist in the selected month: to atIndex, or
     * to the first day when atIndex is -1. Returns early outside time mode or when any wheel's
     * index is out of range for its array. The year suffix is stripped from the label before the
     * leap-year test.
     */
    private void updateThree(int atIndex) {

        if (!isTimeType) {
            return;
        }

        int indexFirst = firstWheelView.getCurrentItem();

        if (indexFirst < 0 || firstArray == null || indexFirst >= firstArray.length) {
            return;
        }

        String firstStr = firstArray[indexFirst].replace("年", "");

        int indexSecond = secondWheelView.getCurrentItem();

        if (indexSecond < 0 || secondArray == null || indexSecond >= secondArray.length) {
            return;
        }

        String secondStr = secondArray[indexSecond];

        int indexThree = thirdWheelView.getCurrentItem();

        if (indexThree < 0 || threeArray == null || indexThree >= threeArray.length) {
            return;
        }

        String threeStr = threeArray[indexThree];

        //判斷月
        if (isMoveDay(firstStr)) {
            thirdWheelView.setCurrentItem(atIndex == -1 ? 0 : atIndex);
        }
    }

    /**
     * In area mode, reports the first wheel's current index to the registered listener, if any.
     */
    private void updateArea() {

        if (!isAreaType) {
            return;
        }

        int indexFirst = firstWheelView.getCurrentItem();

        if (firstChangeListener != null) {
            firstChangeListener.onFirstChange(indexFirst);
        }
    }

    public void setOnFirstChangeListener(FirstChangeListener listener) {
        firstChangeListener = listener;
    }


    /**
     * True when the day index points past the month's end. Only day indices above 27 (the 29th
     * onward) are tested: the 29th fails in a non-leap February, the 30th in any February, the
     * 31st in any month without 31 days. Example: day index 29 with month index 1 returns true.
     */
    public boolean isMoveDay(String yearStr) {
        if (isMoreThan28()) {
            if (isEquals29() && isFebruary() && !isLeapYear(yearStr)) {
                return true;
            } else if (isEquals30() && isFebruary()) {
                return true;
            } else if (isEquals31() && !isHas31()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Days in the month selected by the second wheel, whose index is a 0-based month (0 is
     * January). February reads the first wheel's year label with its suffix stripped. An index
     * outside 0..11 falls through and returns 0. Example: month index 3 gives 30; index 1 with a
     * leap year gives 29.
     */
    public int getDayCount() {
        int dayCount = 0;
        switch (secondWheelView.getCurrentItem()) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
                dayCount = 31;
                break;
            case 1:
                dayCount = isLeapYear(firstArray[firstWheelView.getCurrentItem()].replace("年", "")) ? 29 : 28;
                break;
            case 3:
            case 5:
            case 8:
            case 10:
                dayCount = 30;
                break;
        }
        return dayCount;
    }

    /**
     * Month indices 0, 2, 4, 6, 7, 9 and 11 are the months with 31 days.
     */
    private boolean isHas31() {
        int month = secondWheelView.getCurrentItem();
        if (month == 0 || month == 2 || month == 4 || month == 9 || month == 11) {
            return true;
        } else {
            switch (month) {
                case 6:
                case 7:
                    return true;
            }
        }
        return false;
    }

    /**
     * Day wheel indices are 0-based: index 30 is the 31st, 29 the 30th and 28 the 29th.
     */
    private boolean isEquals31() {
        return thirdWheelView.getCurrentItem() == 30;
    }

    private boolean isEquals30() {
        return thirdWheelView.getCurrentItem() == 29;
    }

    private boolean isFebruary() {
        return secondWheelView.getCurrentItem() == 1;
    }

    /**
     * Takes the whole string as the year when PatternUtil.isNumeric accepts it, otherwise the
     * first four characters if the string is longer than four and those pass. Anything else leaves
     * year 0, treated as not leap. Rule: divisible by 400, or by 4 but not by 100; 1900 % 100 == 0
     * and 1900 % 400 != 0, so 1900 is not leap.
     */
    private boolean isLeapYear(String str) {
        int yearNum = 0;
        if (PatternUtil.isNumeric(str)) {
            yearNum = Integer.parseInt(str);
        } else if (str.length() > 4 && PatternUtil.isNumeric(str.substring(0, 4))) {
            yearNum = Integer.parseInt(str.substring(0, 4));
        }
        if (yearNum != 0 && (yearNum % 400 == 0 || (yearNum % 100 != 0 && yearNum % 4 == 0))) {
            return true;
        }
        return false;
    }

    private boolean isEquals29() {
        return thirdWheelView.getCurrentItem() == 28;
    }

    /**
     * An index above 27 means the 29th or later, the first day some month lacks.
     */
    private boolean isMoreThan28() {
        return thirdWheelView.getCurrentItem() > 27;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces the first wheel's data at once; call setFirstCurrentItem beforehand for it to take
     * effect on this data.
     */
    public void setFirstArray(String[] firstArray) {
        this.firstArray = firstArray;
        notifyFirst();
    }

    public void setSecondArray(String[] secondArray) {
        this.secondArray = secondArray;
        notifySecond();
    }

    public void setThreeArray(String[] threeArray) {
        this.threeArray = threeArray;
        notifyThree();
    }

    /**
     * Hides the wheel for null or empty data; otherwise installs a new adapter, applies the stored
     * starting index and cyclic flag, and shows five rows.
     */
    private void notifyFirst() {
        firstWheelView.setVisibility((firstArray == null || firstArray.length <= 0) ? View.GONE : View.VISIBLE);
        if (firstArray != null && firstArray.length > 0) {
            firstWheelView.setAdapter(new ArrayWheelAdapter<String>(firstArray));
            firstWheelView.setCurrentItem(firstCurrentItem);
            firstWheelView.setCyclic(isFirstCyc);
            firstWheelView.setVisibleItems(5);
        }
    }

    private void notifySecond() {
        secondWheelView.setVisibility((secondArray == null || secondArray.length <= 0) ? View.GONE : View.VISIBLE);
        if (secondArray != null && secondArray.length > 0) {
            secondWheelView.setAdapter(new ArrayWheelAdapter<String>(secondArray));
            secondWheelView.setCurrentItem(secondCurrentItem);
            secondWheelView.setCyclic(isSecondCyc);
            secondWheelView.setVisibleItems(5);
        }
    }

    private void notifyThree() {
        thirdWheelView.setVisibility((threeArray == null || threeArray.length <= 0) ? View.GONE : View.VISIBLE);
        if (threeArray != null && threeArray.length > 0) {
            thirdWheelView.setAdapter(new ArrayWheelAdapter<String>(threeArray));
            thirdWheelView.setCurrentItem((threeCurrentItem));
            thirdWheelView.setCyclic(isThirdCyc);
            thirdWheelView.setVisibleItems(5);
        }
    }

    /**
     * Only stored; the wheel picks it up on the next setFirstArray.
     */
    public void setFirstCurrentItem(int firstCurrentItem) {
        this.firstCurrentItem = firstCurrentItem;
    }

    public void setSecondCurrentItem(int secondCurrentItem) {
        this.secondCurrentItem = secondCurrentItem;
    }

    public void setThreeCurrentItem(int threeCurrentItem) {
        this.threeCurrentItem = threeCurrentItem;
    }

    /**
     * Reads the wheel's live selection, not the value stored by setFirstCurrentItem.
     */
    public int getFirstCurrentItem() {
        return this.firstWheelView.getCurrentItem();
    }

    public int getSecondCurrentItem() {
        return this.secondWheelView.getCurrentItem();
    }

    public int getThreeCurrentItem() {
        return this.thirdWheelView.getCurrentItem();
    }

    public void setTimeType(boolean timeType) {
        isTimeType = timeType;
    }

    public void setAreaType(boolean areaType) {
        isAreaType = areaType;
    }

    /**
     * Attaches change listeners to all three wheels. In time mode any wheel change re-checks the
     * day; in area mode only the first and third wheels trigger updateArea. Each listener then
     * records the new index.
     */
    private void setChangeListener() {

        firstWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (isTimeType) {
                    updateThree(-1);
                } else if (isAreaType) {
                    updateArea();
                }
                firstCurrentIndex = newValue;
            }
        });

        secondWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (isTimeType) {
                    updateThree(-1);
                }
                secondCurrentIndex = newValue;
            }
        });

        thirdWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (isTimeType) {
                    updateThree(-1);
                } else if (isAreaType) {
                    updateArea();
                }
                threeCurrentIndex = newValue;
            }
        });
    }

    /**
     * Stores the flag for later arrays and applies it now if the wheel already exists.
     */
    public void setFirstWheelIsCircle(boolean cyc) {
        isFirstCyc = cyc;
        if (firstWheelView != null) {
            firstWheelView.setCyclic(cyc);
        }
    }

    public void setSecondWheelIsCircle(boolean cyc) {
        isSecondCyc = cyc;
        if (secondWheelView != null) {
            secondWheelView.setCyclic(cyc);
        }
    }

    public void setThreeWheelIsCircle(boolean cyc) {
        isThirdCyc = cyc;
        if (thirdWheelView != null) {
            thirdWheelView.setCyclic(cyc);
        }
    }

    /**
     * Passes the listener to the wheel's addScrollingListener; SelectUtil uses this to rebuild the
     * day list.
     */
    public void setFirstWheelViewScrollListener(OnWheelScrollListener listener) {
        firstWheelView.addScrollingListener(listener);
    }

    public void setSecondWheelViewScrollListener(OnWheelScrollListener listener) {
        secondWheelView.addScrollingListener(listener);
    }

    public void setThirdWheelViewScrollListener(OnWheelScrollListener listener) {
        thirdWheelView.addScrollingListener(listener);
    }

    /**
     * Splits width 2:3 between the first and second wheels while the third keeps its weight. The
     * casts require the wheels' parent to be a LinearLayout, otherwise ClassCastException.
     */
    public void changeWeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstWheelView.getLayoutParams();
        params.weight = 2;
        firstWheelView.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) secondWheelView.getLayoutParams();
        params2.weight = 3;
        secondWheelView.setLayoutParams(params2);
    }
}
