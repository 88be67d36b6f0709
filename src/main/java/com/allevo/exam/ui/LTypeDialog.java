/*
 * Shows a non-cancelable dialog with four title rows and a month wheel. Builder.onClick stores the
 * tapped row number in select and repaints the radio icons. The wheel listener keeps selectMonth
 * in step with the centred month and enlarges its text. OK passes select and the parsed month to
 * IGetResult and closes the dialog, while cancel closes it without a callback.
 */
package com.allevo.exam.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.exam.R;

import java.util.ArrayList;
import java.util.Calendar;

public class LTypeDialog extends Dialog {

	public LTypeDialog(Context context, int theme) {
		super(context, theme);
	}

	public LTypeDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder implements View.OnClickListener {

		private Context context;
		// 职称结果接口实例
		IGetResult result;
		// 当前选中的职称编号， 默认暂定为1
		int select = 1;
		// 当前对话框对象
		LTypeDialog dialog;

		// 职称的四个布局
		RelativeLayout layout1;
		RelativeLayout layout2;
		RelativeLayout layout3;
		RelativeLayout layout4;

		// 职称选择标识图标
		ImageView ivTitle1;
		ImageView ivTitle2;
		ImageView ivTitle3;
		ImageView ivTitle4;

		TextView tvCommonOk;
		TextView tvCommonCancel;

		WheelView wvBirthMonth;
		int currentMonth;
		/**
		 * Holds the text of the centred wheel item, such as "7"; it starts as the current month
		 * and is parsed by the OK button.
		 */
		String selectMonth;

		/**
		 * Holds "1" to "12" after initMonths; the same list object is handed to the adapter, which
		 * reads it directly.
		 */
		ArrayList<String> arry_months = new ArrayList<String>();

		CalendarTextAdapter mMonthAdapter;

		/**
		 * 设置职称选择回调结果
		 * 
		 * @param _result
		 *            结果接口实例
		 * @return 当前对象实例
		 */
		public Builder setResult(IGetResult _result) {
			this.result = _result;
			return this;
		}

		/**
		 * Turns a month from 1 to 12 into a wheel index from 0 to 11 by counting until the loop
		 * reaches the month. For 7 it counts i = 1..6, breaks and returns 6. For 12 no break
		 * happens and the count ends at 11, which is also what any value outside 1 to 12 gets.
		 */
		int getMonthIndex(int month) {
			int index = 0;
			for (int i = 1; i < 12; i++) {
				if (month == i) {
					break;
				}
				index++;
			}
			return index;
		}

		void initMonths() {
			Calendar calendar = Calendar.getInstance();
			// Calendar.MONTH counts from 0, so July gives 6 and this stores 7.
			this.currentMonth = calendar.get(Calendar.MONTH) + 1;
			selectMonth = "" + currentMonth;
			// Cleared first so that a second create on the same builder does not append another
			// twelve entries.
			arry_months.clear();
			for (int i = 1; i <= 12; i++) {
				arry_months.add("" + i);
			}
		}

		/**
		 * calendar text size
		 * 
		 * @param currentItemText
		 * @param adapter
		 */
		void setTextviewSize(String currentItemText, CalendarTextAdapter adapter) {
			// Only the views returned by getTextViews are resized. A view is matched by its text:
			// 24 if it equals the current item, 14 otherwise.
			ArrayList<View> arrayList = adapter.getTextViews();
			int size = arrayList.size();
			for (int i = 0; i < size; i++) {
				TextView textView = (TextView) arrayList.get(i);
				String currentText = textView.getText().toString();
				if (currentItemText.equals(currentText)) {
					textView.setTextSize(24);
				} else {
					textView.setTextSize(14);
				}
			}
		}

		/**
		 * 在此构造函数中传入用户上下文
		 * 
		 * @param context
		 *            用户上下文
		 */
		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * 创建 {@link LTypeDialog} 的实例
		 * 
		 * @return 一个完成的 {@link LTypeDialog}的实例对象
		 */
		public LTypeDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 由于对话框自定义了背景效果布局，所以使用 Dialog(Context context, int theme)
			// 构造函数，指定主题效果
			// instantiate the dialog with the custom Theme
			dialog = new LTypeDialog(context, R.style.Dialog);
			// 指定该对话框不能被取消
			dialog.setCancelable(false);
			// 指定触发外部视图不能被取消
			dialog.setCanceledOnTouchOutside(false);
			// 指定该对话框显示的布局文件
			View layout = inflater.inflate(R.layout.dialog_ltype, null);

			layout1 = (RelativeLayout) layout.findViewById(R.id.rl_doctor_title1);
			layout2 = (RelativeLayout) layout.findViewById(R.id.rl_doctor_title2);
			layout3 = (RelativeLayout) layout.findViewById(R.id.rl_doctor_title3);
			layout4 = (RelativeLayout) layout.findViewById(R.id.rl_doctor_title4);

			ivTitle1 = (ImageView) layout1.findViewById(R.id.iv_title1);
			ivTitle2 = (ImageView) layout2.findViewById(R.id.iv_title2);
			ivTitle3 = (ImageView) layout3.findViewById(R.id.iv_title3);
			ivTitle4 = (ImageView) layout4.findViewById(R.id.iv_title4);

			tvCommonOk = (TextView) layout.findViewById(R.id.tv_common_ok);
			tvCommonCancel = (TextView) layout.findViewById(R.id.tv_common_cancel);

			tvCommonCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel closes the dialog without calling result.
					dialog.dismiss();
				}
			});
			wvBirthMonth = (WheelView) layout.findViewById(R.id.wv_birth_month);
			// 设置layout1，layout2，layout3，layout4的监听器
			layout1.setOnClickListener(this);
			layout2.setOnClickListener(this);
			layout3.setOnClickListener(this);
			layout4.setOnClickListener(this);

			// 设置对话框标题栏上确定按钮的事件处理函数
			tvCommonOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 回调结果处理
					if (result != null) {
						// selectMonth only ever holds one of the adapter strings "1" to "12", so
						// the parse yields that month number.
						int m = Integer.parseInt(selectMonth);
						result.getSelected(select, m);
					}
					// 销毁对话框
					dialog.dismiss();
				}
			});
			// Must run before the adapter is built, because the adapter takes arry_months and its
			// starting index from what this fills in.
			initMonths();
			// The 24 and 14 sizes match the ones setTextviewSize applies when the wheel moves.
			mMonthAdapter = new CalendarTextAdapter(context, arry_months,
					getMonthIndex(currentMonth), 24, 14);

			wvBirthMonth.setVisibleItems(5);
			wvBirthMonth.setViewAdapter(mMonthAdapter);

			wvBirthMonth.setCurrentItem(getMonthIndex(currentMonth));

			wvBirthMonth.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// Takes the text at the wheel's current item (index 2 gives "3"), stores it
					// for the OK button and highlights that entry.
					String currentText = (String) mMonthAdapter
							.getItemText(wheel.getCurrentItem());
					selectMonth = currentText;
					setTextviewSize(currentText, mMonthAdapter);
				}
			});
			// Runs after the icon fields are set; with select still 1, the first row shows as
			// chosen.
			setSelectedEvent(select);
			// 将自定义布局的视图添加到对话框的内容视图中
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// 设定当前的内容视图
			dialog.setContentView(layout);
			return dialog;
		}

		// 设置职称选中事件处理函数，也就是更改选中职称显示的单选按钮图标
		private void setSelectedEvent(int id) {
			// All four icons are reset first, so an id from 1 to 4 leaves exactly one icon
			// selected and any other id leaves none.
			ivTitle1.setImageResource(R.drawable.single);
			ivTitle2.setImageResource(R.drawable.single);
			ivTitle3.setImageResource(R.drawable.single);
			ivTitle4.setImageResource(R.drawable.single);

			switch (id) {
			case 1:
				ivTitle1.setImageResource(R.drawable.single_selected);
				break;
			case 2:
				ivTitle2.setImageResource(R.drawable.single_selected);
				break;
			case 3:
				ivTitle3.setImageResource(R.drawable.single_selected);
				break;
			case 4:
				ivTitle4.setImageResource(R.drawable.single_selected);
				break;
			}
		}

		@Override
		public void onClick(View v) {
			// Clicks from any other view leave select unchanged, though the icons are still
			// repainted.
			switch (v.getId()) {
			case R.id.rl_doctor_title1:
				select = 1;
				break;
			case R.id.rl_doctor_title2:
				select = 2;
				break;
			case R.id.rl_doctor_title3:
				select = 3;
				break;
			case R.id.rl_doctor_title4:
				select = 4;
				break;
			default:
				break;
			}
			setSelectedEvent(select);
		}
	}

	static class CalendarTextAdapter extends AbstractWheelTextAdapter {
		ArrayList<String> list;

		protected CalendarTextAdapter(Context context, ArrayList<String> list,
				int currentItem, int maxsize, int minsize) {
			super(context, R.layout.item_birth_year, 0, currentItem,
					maxsize, minsize);
			this.list = list;
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return list.get(index) + "";
		}
	}

	/**
	 * {@link LTypeDialog} 结果返回接口
	 */
	public static interface IGetResult {
		/**
		 * Receives the row number (1 to 4) and the month (1 to 12) when OK is pressed with a
		 * result set.
		 */
		public void getSelected(int select, int month);
	}
}
