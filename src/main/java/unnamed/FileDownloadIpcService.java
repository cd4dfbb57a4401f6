/*
 * Binder interface to a download service in another process. A client gets a Proxy from
 * asInterface, which flattens each call into a Parcel tagged with a transaction code. The
 * service's Stub subclass decodes that parcel in onTransact and calls its own implementation. Both
 * sides must use the same descriptor and code numbers, and must write and read arguments in the
 * same order. Callback registration and the two foreground calls are one-way and send no reply;
 * every other call blocks for a reply that starts with an exception header. Parcels are obtained
 * per call and recycled in finally blocks.
 */
package unnamed;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * Declares the calls a client process can make on the download service; the Stub and Proxy below
 * carry them across processes.
 */
public interface FileDownloadIpcService extends IInterface {
	/**
	 * Service side: the service extends Stub and implements the abstract methods, and onTransact
	 * turns each incoming parcel into one of those calls.
	 */
	abstract class Stub extends Binder implements FileDownloadIpcService {
		/**
		 * Interface token that every Proxy call writes first and every Stub case checks with
		 * enforceInterface, which rejects a parcel carrying a different token, so both processes
		 * must use the identical string.
		 */
		private static final String DESCRIPTOR = "com.liulishuo.filedownloader.i.IFileDownloadIPCService";
        /**
         * Codes are fixed offsets from FIRST_CALL_TRANSACTION, for example isPaused is
         * FIRST_CALL_TRANSACTION + 13; Proxy and Stub must agree on every number, so renumbering
         * breaks any peer built with the old values.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isTaskDownloading = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isDownloading = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_pauseAll = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isRunning = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getSoFarBytes = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getTotalBytes = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_isIdle = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_startForeground = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setForegroundMode = IBinder.FIRST_CALL_TRANSACTION + 12;
		static final int TRANSACTION_isPaused = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_stopService = IBinder.FIRST_CALL_TRANSACTION + 14;
        /**
         * attachInterface registers this object under DESCRIPTOR, which lets queryLocalInterface
         * in asInterface find it when caller and service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * Returns null for a null binder, the local object itself when the binder belongs to this
		 * process so calls skip parceling entirely, and otherwise a new Proxy wrapping the remote
		 * binder.
		 */
		public static FileDownloadIpcService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			} else {
				IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
				return iin != null && iin instanceof FileDownloadIpcService
						? (FileDownloadIpcService) iin : new Proxy(obj);
			}
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers a client that asks which interface this binder implements by writing the
			// descriptor.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// One-way call: the Proxy sends it with FLAG_ONEWAY and no reply parcel, so this case
			// writes nothing back.
			case TRANSACTION_registerCallback: {
				data.enforceInterface(DESCRIPTOR);
				FileDownloadCallback _arg0;
				_arg0 = FileDownloadCallback.Stub.asInterface(data.readStrongBinder());
				this.registerCallback(_arg0);
				return true;
			}
			case TRANSACTION_unregisterCallback: {
				data.enforceInterface(DESCRIPTOR);
				FileDownloadCallback _arg0;
				_arg0 = FileDownloadCallback.Stub.asInterface(data.readStrongBinder());
				this.unregisterCallback(_arg0);
				return true;
			}
            // writeNoException goes in before the result because the Proxy calls readException
            // before reading it; booleans travel as ints, 1 for true and 0 for false.
            case TRANSACTION_isTaskDownloading: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                boolean _result = this.isTaskDownloading(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            // Nine values in Proxy.start order: two strings, a boolean, three ints, a boolean, an
            // optional header and a final boolean.
            case TRANSACTION_start: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                boolean _arg2;
                _arg2 = data.readInt() != 0;
                int _arg3;
                _arg3 = data.readInt();
                int _arg4;
                _arg4 = data.readInt();
                int _arg5;
                _arg5 = data.readInt();
                boolean _arg6;
                _arg6 = data.readInt() != 0;
                FileDownloadHeader header;
                // Presence flag: 0 means the caller passed a null header, and any other value
                // means a flattened header follows and must be read before the last boolean.
                if (data.readInt() != 0) {
                    header = FileDownloadHeader.CREATOR
                            .createFromParcel(data);
                } else {
                    header = null;
                }
                boolean _arg8;
                _arg8 = data.readInt() != 0;
                this.start(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6,
                        header, _arg8);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isDownloading: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                boolean _result = this.isDownloading(_arg0);
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_pauseAll: {
                data.enforceInterface(DESCRIPTOR);
                this.pauseAll();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isRunning: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                boolean _result = this.isRunning(_arg0);
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            // Byte counts travel as longs through writeLong and readLong, so sizes beyond the int
            // range survive the trip.
            case TRANSACTION_getSoFarBytes: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                long _result = this.getSoFarBytes(_arg0);
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case TRANSACTION_getTotalBytes: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                long _result = this.getTotalBytes(_arg0);
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case TRANSACTION_getStatus: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                // Status travels as a single byte, matching readByte in the Proxy.
                byte _result = this.getStatus(_arg0);
                reply.writeNoException();
                reply.writeByte(_result);
                return true;
            }
            case TRANSACTION_isIdle: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isIdle();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            // Like the two callback calls, this one and setForegroundMode are one-way, so no reply
            // is written.
            case TRANSACTION_startForeground: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                Notification _arg1;
                // Same presence-flag scheme as the header in start: 0 means a null notification.
                if (data.readInt() != 0) {
                    _arg1 = Notification.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                this.startForeground(_arg0, _arg1);
                return true;
            }
            case TRANSACTION_setForegroundMode: {
                data.enforceInterface(DESCRIPTOR);
                boolean _arg0;
                _arg0 = data.readInt() != 0;
                this.setForegroundMode(_arg0);
                return true;
            }
			// Case order in the switch does not matter; dispatch goes by code value, and
			// stopService is FIRST_CALL_TRANSACTION + 14 even though it comes before isPaused
			// here.
			case TRANSACTION_stopService: {
				data.enforceInterface(DESCRIPTOR);
				this.stopService();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isPaused: {
				data.enforceInterface(DESCRIPTOR);
				int _arg;
				_arg = data.readInt();
				boolean _result = this.isPaused(_arg);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
            }
            // Any code not matched above gets Binder's default handling.
            return super.onTransact(code, data, reply, flags);
		}
		
		// Methods that declare no RemoteException return their default value when the remote side is gone.
		public static class Proxy implements FileDownloadIpcService {
			/**
			 * Binder of the service that every call is sent through and that asBinder returns.
			 */
			public IBinder remote;

			public Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public void registerCallback(FileDownloadCallback callback) throws RemoteException {
				// Unlike most Proxy methods this one does not catch RemoteException, so a transact
				// failure reaches the caller; FLAG_ONEWAY means it returns without waiting for the
				// service.
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder.
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					this.remote.transact(TRANSACTION_registerCallback, data, null, FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
			
			@Override
			public void unregisterCallback(FileDownloadCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					this.remote.transact(TRANSACTION_unregisterCallback, data, null, FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public boolean isTaskDownloading(String url, String path) {
				Parcel data = Parcel.obtain();
				// data carries the arguments and reply receives the result; both are recycled in
				// finally whether the call returns, fails or is caught.
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(url);
					data.writeString(path);
					// Flag 0 makes this a blocking call that returns once the service has filled
					// reply.
					this.remote.transact(TRANSACTION_isTaskDownloading, data, reply, 0);
					// Rethrows an exception the service reported in the reply header, before any
					// result is read.
					reply.readException();
					// Any nonzero int counts as true.
					return reply.readInt() != 0;
				} catch (RemoteException e) {
					return false;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void start(String url, String path, boolean isForceReDownload, int callbackProgressTimes, int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean isWifiRequired, FileDownloadHeader header, boolean isSyncCallback) {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(url);
					data.writeString(path);
					// Booleans are written as 1 or 0, and the Stub tests them with readInt() != 0.
					data.writeInt(isForceReDownload ? 1 : 0);
					data.writeInt(callbackProgressTimes);
					data.writeInt(callbackProgressMinIntervalMillis);
					data.writeInt(autoRetryTimes);
					data.writeInt(isWifiRequired ? 1 : 0);
					// Writes 1 followed by the flattened header, or a lone 0 for null; the Stub
					// reads this flag to decide whether to unflatten a header.
					if (header != null) {
						data.writeInt(1);
						header.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeInt(isSyncCallback ? 1 : 0);
					// Blocks until the service's start has run, although no result comes back.
					this.remote.transact(TRANSACTION_start, data, reply, 0);
					reply.readException();
				} catch (RemoteException e) {
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean isDownloading(int id) {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(id);
					this.remote.transact(TRANSACTION_isDownloading, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} catch (RemoteException e) {
					return false;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void pauseAll() {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(TRANSACTION_pauseAll, data, reply, 0);
					reply.readException();
				} catch (RemoteException e) {
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean isRunning(int downloadId) {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(downloadId);
					this.remote.transact(TRANSACTION_isRunning, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} catch (RemoteException e) {
					return false;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public long getSoFarBytes(int downloadId) {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(downloadId);
					this.remote.transact(TRANSACTION_getSoFarBytes, data, reply, 0);
					reply.readException();
					// On a RemoteException the caller gets 0L, the same value as a download with
					// no bytes so far.
					return reply.readLong();
				} catch (RemoteException e) {
					return 0L;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public long getTotalBytes(int downloadId) {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(downloadId);
					this.remote.transact(TRANSACTION_getTotalBytes, data, reply, 0);
					reply.readException();
					return reply.readLong();
				} catch (RemoteException e) {
					return 0L;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public byte getStatus(int downloadId) {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(downloadId);
					this.remote.transact(TRANSACTION_getStatus, data, reply, 0);
					reply.readException();
					return reply.readByte();
				} catch (RemoteException e) {
					return 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean isIdle() {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(TRANSACTION_isIdle, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} catch (RemoteException e) {
					return false;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void startForeground(int id, Notification notification) {
				Parcel data = Parcel.obtain();
				// Only a data parcel is obtained because the one-way call takes no reply.
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(id);
					if (notification != null) {
						data.writeInt(1);
						notification.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.remote.transact(TRANSACTION_startForeground, data, null, FLAG_ONEWAY);
				} catch (RemoteException e) {
					return;
				} finally {
					data.recycle();
				}
			}

			@Override
			public void setForegroundMode(boolean isForeground) {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(isForeground ? 1 : 0);
					this.remote.transact(TRANSACTION_setForegroundMode, data, null, FLAG_ONEWAY);
				} catch (RemoteException e) {
					return;
				} finally {
					data.recycle();
				}
			}

			@Override
			public boolean isPaused(int downloadId) {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(downloadId);
					this.remote.transact(TRANSACTION_isPaused, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} catch (RemoteException e) {
					return false;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void stopService() {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Waits for the reply, so the call returns after the service's stopService has
					// run.
					this.remote.transact(TRANSACTION_stopService, data, reply, 0);
					reply.readException();
				} catch (RemoteException e) {
					return;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	boolean isTaskDownloading(String url, String path);

	void start(String url, String path, boolean isForceReDownload, int callbackProgressTimes, int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean isWifiRequired, FileDownloadHeader header, boolean isSyncCallback);

	boolean isDownloading(int id);

	void pauseAll();

	boolean isRunning(int downloadId);

	long getSoFarBytes(int downloadId);

	long getTotalBytes(int downloadId);

	byte getStatus(int downloadId);

	boolean isIdle();

	void startForeground(int id, Notification notification);

	void setForegroundMode(boolean isForeground);

	boolean isPaused(int downloadId);

    /**
     * Only these two interface methods declare RemoteException, matching the Proxy versions that
     * let it propagate instead of returning a default.
     */
    void registerCallback(FileDownloadCallback callback)
            throws RemoteException;

    void unregisterCallback(FileDownloadCallback callback)
            throws RemoteException;

	void stopService();
}
