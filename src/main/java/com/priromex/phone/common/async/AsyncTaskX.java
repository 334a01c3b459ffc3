/*
 * Wraps AsyncTask so subclasses implement doInBackgroundX and onPostExecuteX instead of the usual
 * hooks. Any exception from doInBackgroundX is logged to file, written out with its cause and
 * stack traces, and sent to the exception message service; the result then becomes null. On the UI
 * thread, a null result or a JSONException from onPostExecuteX leads to showRefreshView. Nothing
 * runs after a cancelled task.
 */
package com.priromex.phone.common.async;

import android.content.Context;
import android.os.AsyncTask;

import com.garlenor.util.log.PrintToFileLogger;
import com.priromex.webservice.Diary.WebserviceConfigExceptionMessage;
import com.priromex.webservice.WebserviceConfigDiary;

import org.json.JSONException;
import org.ksoap2.serialization.PropertyInfo;

public abstract class AsyncTaskX<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	private Context context;

	public AsyncTaskX(Context context) {
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Result doInBackground(Params... params) {
		Object result;
		try {
			result = doInBackgroundX(params);
		} catch (Exception ex) {
			PrintToFileLogger printToFileLogger = new PrintToFileLogger();
			printToFileLogger.println(ex,null);

			StringBuilder strEX = new StringBuilder();
			// The cause's text and stack come first, then the exception's own message and stack,
			// with each line ended by CRLF.
			if ( ex.getCause() != null ) {
				strEX.append(ex.getCause().toString()).append("\r\n");
				for ( StackTraceElement item : ex.getCause().getStackTrace() ) {
					strEX.append(item.toString()).append("\r\n");
				}
			}
			if ( ex.getMessage() != null ) {
				strEX.append(ex.getMessage()).append("\r\n");
			}
			for ( StackTraceElement item : ex.getStackTrace() ) {
				strEX.append(item.toString()).append("\r\n");
			}

			// 把异常信息上传到服务器
			PropertyInfo[] propertyInfos = new PropertyInfo[1];
			propertyInfos[0] = new PropertyInfo();
			propertyInfos[0].setName("message");
			propertyInfos[0].setValue(strEX.toString());

			WebserviceConfigDiary.getObject(context, WebserviceConfigDiary.NAMESPACE,WebserviceConfigDiary.URL,WebserviceConfigExceptionMessage.Html,WebserviceConfigExceptionMessage.UploadingMessage,propertyInfos);


			result = null;
		}

		return (Result) result;
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);

		if (!isCancelled()) {
			// A doInBackgroundX that returns null without failing is also treated as a failure
			// here.
			if (result == null) {
				showRefreshView();
			} else {
				try {
					onPostExecuteX(result);
				} catch (JSONException e) {
					e.printStackTrace();
					showRefreshView();
				}
			}
		}
	}

	protected abstract void showRefreshView();

	protected abstract Result doInBackgroundX(Params... params) throws Exception;
	protected abstract void onPostExecuteX(Result result) throws JSONException;
}
