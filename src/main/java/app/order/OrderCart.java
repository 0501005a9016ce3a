/*
 * Collects products, with their selected features, into one Order for the current customer, and
 * saves it through orderConfig after each change. Placing an order first looks up the table by
 * number through WebApi. On success the order gets the table ID and number and then goes one of
 * three ways, chosen by the settings mode: to a network printer on a background PrintTask, to the
 * LAN endpoint, or to the online endpoint. Every outcome ends in a MessageDialog, and a success
 * clears the cart, closes the sliding menu and dismisses the passcode fragment. setTriggerCallback
 * must be called before any product is added.
 */
package app.order;

import activity.OrderActivity;

import android.os.AsyncTask;

import app.APP;

import app.callback.DialogActionListener;
import app.callback.TriggerCallback;

import app.dialogs.MessageDialog;

import app.enums.ErrorType;

import app.state.DeviceStore;
import app.state.ServiceLocator;

import com.google.gson.Gson;
import com.menulux.menu.R;

import j.printer.CodePage;
import j.printer.PrinterStatus;
import j.printer.TextCase;

import j.receipt.OrderReceipt;

import print.PrintTextUtils;
import print.PrinterCommands;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import model.FeatureGroup;
import model.OnlineOrder;
import model.Order;
import model.OrderItem;
import model.OrderItemFeature;
import model.Product;
import model.ProductFeature;
import model.Table;

import ui.passcode.PasscodeFragment;

import web.ApiMessageListener;
import web.ApiObjectListener;
import web.WebApi;

/**
 *
 * Provides functionalities of adding products to the order.
 *
 */
public class OrderCart {

	private String cartKey ="ShoppingCart";
	private Order order;
	/**
	 * Supplies the fragment manager, the cart count refresh and the sliding menu, and is the
	 * context for WebApi calls and dialogs.
	 */
	private OrderActivity activity;
	/**
	 * Fired after each add; it stays null until setTriggerCallback runs.
	 */
	private TriggerCallback callback;
	/**
	 * Found by tag on each placement and may be null; the failure dialogs catch the resulting
	 * NullPointerException, and the success path checks for null.
	 */
	private PasscodeFragment passcodeFragment;

	public OrderCart(OrderActivity activity) {
		// Starts empty; getOrder swaps in the order held by orderConfig while this cart has no
		// items.
		this.order=new Order();
		order.setCustomerID(ServiceLocator.customerStore.getCustomer().getCustomerID());
		this.activity=activity;
	}

	/**
	 * An empty cart is replaced by the order held in orderConfig, and a null result becomes a new
	 * Order. The customer ID is set last, so the returned order always carries the current
	 * customer.
	 */
	public Order getOrder() {
		if (order.getOrderItems().size() < 1) {
			order.setCustomerID(ServiceLocator.customerStore.getCustomer().getCustomerID());
			order=ServiceLocator.orderConfig.getOrder();
		}
		if (order==null){
			order=new Order();
		}
		order.setCustomerID(ServiceLocator.customerStore.getCustomer().getCustomerID());
		return order;
	}

	public void addProduct(Product product) {
		addProductWithQuantity(product, 1.0);
	}

	public void addProductWithQuantity(Product product, double quantity) {
		// An empty group array makes the feature loop run zero times, so items added this way
		// carry an empty feature list.
		addProductWithFeatures(product, quantity, new FeatureGroup[0]);
	}

	/**
	 * Only features marked selected are copied. An empty group array gives an item with no
	 * features. The order is persisted after every add. setTriggerCallback must have been called first,
	 * or onTrigger throws.
	 */
	public void addProductWithFeatures(Product product, double quantity, FeatureGroup[] featureGroups) {

		ArrayList<OrderItemFeature> features = new ArrayList<OrderItemFeature>();
		int iFeatureCount = featureGroups.length;
		// Example: two groups of three features, with one selected in each, give a list of two
		// OrderItemFeatures; unselected features are dropped.
		for (int iFeature = 0; iFeature < iFeatureCount; iFeature++) {
			for (ProductFeature iProductFeature : featureGroups[iFeature].getFeatures()) {
				if (iProductFeature.isSelected())
					features.add(new OrderItemFeature(iProductFeature));
			}
		}

		OrderItem orderItem = OrderItem.newInstance(product,quantity);
		orderItem.setOrderItemFeatures(features);
		// Adds to whatever order the field holds now; a saved order replaces the field only
		// through getOrder, and only when the cart is empty.
		order.addItem(orderItem);
		// Saved before the count refresh and the callback, so both see a stored cart that matches
		// the one in memory.
		ServiceLocator.orderConfig.saveOrder(order);

		activity.updateCartCount();
		callback.onTrigger();
	}

	public void placeOrderAtTable(final String tableNumber) {
		// Looked up again on each placement so the dialogs can toggle its confirm button or
		// dismiss it; a missing tag leaves the field null.
		passcodeFragment =(PasscodeFragment) activity.getSupportFragmentManager().findFragmentByTag("MLXPasscodeFragment");

		// The lookup uses the order's customer ID, and both outcomes arrive later through the
		// listener, so code that needs the table must run inside it.
		new WebApi<>(Table.class, activity).getByTableNo(order.getCustomerID(), tableNumber, new ApiObjectListener() {
			@Override
			public void onSuccess(Object result) {
				handleTable((Table) result);
			}

			// The order is stamped before any route runs, so every route sends or prints the table
			// ID and number.
			public void handleTable(Table table) {
				order.setTableID(table.getTableID());
				order.setTableNumber(tableNumber);

				// Printer mode is checked before LAN; any other mode, such as Cloud, posts the
				// order online.
				if(ServiceLocator.settings.isPrinterMode()){
					new PrintTask().execute();
				} else if(ServiceLocator.settings.isLanMode()){
					sendOrder();
				} else {
					sendOnlineOrder();
				}
			}

			@Override
			public void onFail(ErrorType errorType) {
				// A failed table lookup gets the table number warning rather than the connection
				// warning.
				showOrderNotSentDialog();
			}
		});
	}

	private void sendOnlineOrder() {
		// The order is wrapped with type and status both set to 0 before it is serialised with
		// Gson.
		OnlineOrder onlineOrder = new OnlineOrder(order);
		onlineOrder.setType(0);
		onlineOrder.setStatus(0);

		new WebApi<>(String.class, activity)
				.postOnlineOrder(new Gson().toJson(onlineOrder), new ApiMessageListener() {
			@Override
			public void onSuccess() {
				showOrderSentDialog();
			}

			@Override
			public void onFail(ErrorType errorType) {
				// Any failure, whatever its error type, shows the IP connection warning.
				showIpWarningDialog();
			}

			@Override
			public void onResponse() { }
        });
	}

	private void sendOrder() {
		WebApi<String> api = new WebApi<>(String.class, activity);
		// The device ID must be set before toJson, because the JSON is built from the order as it
		// stands at that call.
		order.setDeviceID(DeviceStore.getInstance().getDeviceId());

		api.postOrder(new Gson().toJson(order), new ApiMessageListener() {
			@Override
			public void onSuccess() {
				showOrderSentDialog();
			}

			@Override
			public void onFail(ErrorType errorType) {
				showIpWarningDialog();
			}

			@Override
			public void onResponse() { }
        });
	}

	private void showOrderNotSentDialog() {
		MessageDialog messageDialog = new MessageDialog();
		messageDialog.setup(activity);
		messageDialog.setHeader(APP.resources.getString(R.string.order_not_sended));
		messageDialog.appendDescription(APP.resources.getString(R.string.table_number_warning_message));
		messageDialog.setCancelText(APP.resources.getString(R.string.ok_uppercase));
		messageDialog.setCancelable(false);
		// The dialog is not cancelable, so the OK button, wired as the cancel action, is the way
		// out; it toggles the passcode confirm button, and the catch ignores a missing fragment.
		messageDialog.withListener(new DialogActionListener() {
			@Override
			public void onOk() { }

			@Override
			public void onCancel() {
                try {
                    passcodeFragment.toggleConfirmButton();
                } catch (NullPointerException ignored) {}
            }
		});
		messageDialog.display();
	}

	/**
	 * Shown for LAN and online send failures, with the same exit handling as the table warning.
	 */
	private void showIpWarningDialog() {
		MessageDialog messageDialog = new MessageDialog();
		messageDialog.setup(activity);
		messageDialog.setHeader(APP.resources.getString(R.string.order_not_sended));
		messageDialog.appendDescription(APP.resources.getString(R.string.warning_ip_adress_connection_message));
		messageDialog.setCancelText(APP.resources.getString(R.string.ok_uppercase));
		messageDialog.setCancelable(false);
		messageDialog.withListener(new DialogActionListener() {
			@Override
			public void onOk() { }

			@Override
			public void onCancel() {
                try {
                    passcodeFragment.toggleConfirmButton();
                } catch (NullPointerException ignored) {}
            }
		});
		messageDialog.display();
	}

	private void showOrderSentDialog() {
		MessageDialog messageDialog = new MessageDialog();
		messageDialog.setup(activity);
		messageDialog.setHeader(APP.resources.getString(R.string.order_sended));
		messageDialog.appendDescription(APP.resources.getString(R.string.success_order_send_message));
		messageDialog.setCancelText(APP.resources.getString(R.string.ok_uppercase));
		// Cancelable and without a listener, unlike the failure dialogs.
		messageDialog.setCancelable(true);
		messageDialog.display();

		// The cart is cleared right after the dialog appears, so the sent order leaves memory and
		// orderConfig whether or not the user reads the message.
		clearOrder();
		if (activity.getSlidingMenu().isMenuShowing())
			activity.getSlidingMenu().toggle();
		// The fragment is null when no passcode fragment was found by tag during placement.
		if (passcodeFragment == null) return;
		if (passcodeFragment.isVisible())
			passcodeFragment.dismiss();
	}

	/**
	 * Called from handlePrintResult when printing fails; it reuses the IP connection text under a
	 * printer header.
	 */
	private void showPrinterWarningDialog() {
		MessageDialog messageDialog = new MessageDialog();
		messageDialog.setup(activity);
		messageDialog.setHeader(APP.resources.getString(R.string.warning_printer_not_printed));
		messageDialog.appendDescription(APP.resources.getString(R.string.warning_ip_adress_connection_message));
		messageDialog.setCancelText(APP.resources.getString(R.string.ok_uppercase));
		messageDialog.setCancelable(false);
		messageDialog.withListener(new DialogActionListener() {
			@Override
			public void onOk() { }

			@Override
			public void onCancel() {
                try {
                    passcodeFragment.toggleConfirmButton();
                } catch (NullPointerException ignored) {}
            }
		});
		messageDialog.display();
	}

	public void clearOrder(){
		// Clears both the in-memory items and the stored order, then refreshes the cart count.
		order.clearItems();
		ServiceLocator.orderConfig.clearOrder();
		activity.updateCartCount();
	}

	public void removeItem(int index) {
		ArrayList<OrderItem> orderItems = order.getOrderItems();
		// The guard covers only an empty list; index must lie in 0..size-1 or ArrayList.remove
		// throws IndexOutOfBoundsException. The order is saved even when nothing was removed.
		if (orderItems.size() > 0) {
			orderItems.remove(index);
		}
		ServiceLocator.orderConfig.saveOrder(order);
		activity.updateCartCount();
	}

	public void setTriggerCallback(TriggerCallback callback) {
		this.callback = callback;
	}

	/**
	 * Runs printReceipt off the UI thread on the outer order, then shows the result dialog in
	 * onPostExecute, which runs on the UI thread.
	 */
	private class PrintTask extends AsyncTask<Void, String, PrinterStatus> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected PrinterStatus doInBackground(Void... voids) {
			return printReceipt();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			this.reportProgress(values);
		}

		protected PrinterStatus printReceipt(Void... voids) {
			OrderReceipt receipt = new OrderReceipt(order);

			// Created outside the try so that every failure path can close it.
			Socket socket = new Socket();
			try {
				InetAddress printerAddress = InetAddress.getByName(ServiceLocator.settings.getPrintIpAddress());
				// Connects on port 9100 with a 3000 ms timeout; a refused or slow connection
				// throws and ends in the outer catch.
				socket.connect(new InetSocketAddress(printerAddress.getHostName(), 9100), 3000);
				OutputStream oStream = socket.getOutputStream();

				try {
					// If this urgent byte cannot be sent, the socket is closed and the print
					// counts as failed before any receipt bytes are written.
					socket.sendUrgentData(255);
				} catch (Exception urgentError) {
					urgentError.printStackTrace();
					socket.close();
					return PrinterStatus.PrinterSendFailed;
				}

				String text = receipt.buildReceipt();
				// Null or empty receipt text fails before any printer command is sent.
				if ((text == null) || (text.length() == 0)) {
					socket.close();
					return PrinterStatus.PrinterSendFailed;
				}

				if (TextCase.UpperCase.equals(receipt.getTextCase())) {
					// Upper-case receipts are also passed through toAsciiSafe after upper-casing.
					text = PrintTextUtils.toAsciiSafe(text.toUpperCase());
				}

				try {
					// Commands go out in a fixed order: language (skipped when null), text size,
					// body text, then an optional cut. Each write is flushed, and each IOException
					// closes the socket and returns a failure.
					final byte languageCommand[] = PrinterCommands.languageCommand(receipt.getLanguage());
					if (languageCommand != null) {
						oStream.write(languageCommand);
						oStream.flush();
					}
				} catch (IOException e) {
					e.printStackTrace();
					socket.close();
					return PrinterStatus.PrinterSendFailed;
				}

				try {
					final byte textSizeCommand[] = PrinterCommands.textSizeCommand(receipt.getTextSize());
					oStream.write(textSizeCommand);
					oStream.flush();
				} catch (IOException e) {
					e.printStackTrace();
					socket.close();
					return PrinterStatus.PrinterSendFailed;
				}

				try {
					byte[] bytes;
					try {
						// Encodes with the code page's charset; when there is no code page or its
						// charset is unsupported, the platform default charset is used.
						CodePage codePage = receipt.getCodePage();
						if (codePage == null) {
							bytes = text.getBytes();
						} else {
							bytes = text.getBytes(codePage.getCharsetName());
						}
					} catch (UnsupportedEncodingException e) {
						bytes = text.getBytes();
					}

					oStream.write(bytes);
					oStream.flush();
				} catch (IOException e) {
					e.printStackTrace();
					socket.close();
					return PrinterStatus.PrinterSendFailed;
				}

				// The cut command is sent only when isCutOffEnabled() returns true.
				if (receipt.isCutOffEnabled()) {
					try {
						oStream.write(PrinterCommands.cutCommand());
						oStream.flush();
					} catch (Exception cutError) {
						cutError.printStackTrace();
						socket.close();
						return PrinterStatus.PrinterSendFailed;
					}
				}

				try {
					// A failed close after a complete send is only logged, and the result is still
					// success.
					socket.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
			} catch (Exception printError) {
				// Catches failures outside the step handlers, such as an unresolved host or a
				// connect timeout.
				printError.printStackTrace();

				try {
					socket.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}

				return PrinterStatus.PrinterSendFailed;
			}

			return PrinterStatus.PrinterSendSuccessful;
		}

		protected void reportProgress(String... values) {
		}

		protected void handlePrintResult(PrinterStatus printResult) {
			// Success shows the sent dialog, which also clears the cart; any other status shows
			// the printer warning.
			if (printResult.equals(PrinterStatus.PrinterSendSuccessful)) {
				showOrderSentDialog();
			} else {
				showPrinterWarningDialog();
			}
		}

		@Override
		protected void onPostExecute(PrinterStatus printResult) {
			handlePrintResult(printResult);
		}
	}
}
