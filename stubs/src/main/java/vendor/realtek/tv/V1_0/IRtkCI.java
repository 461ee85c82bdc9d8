// Stand-in for the TV device's HIDL interface IRtkCI (CAM menus and operator profiles): the called members only.
package vendor.realtek.tv.V1_0;

import android.os.RemoteException;

/**
 * Declares the CI calls the app makes, with names and texts handed back through callbacks; unlike
 * a hidl-gen interface, it does not extend IBase, so it has no asBinder, linkToDeath or
 * getService.
 */
public interface IRtkCI {
    void Disconnect() throws RemoteException;

    int GetNumCIModules() throws RemoteException;

    void GetCIModuleName(int slot, GetCIModuleNameCallback cb) throws RemoteException;

    boolean EnterCIMenu(int slot) throws RemoteException;

    int GetCIItemNumbers(int slot, int choices) throws RemoteException;

    void GetCIItemTexts(int slot, int choices, int item, GetCIItemTextsCallback cb) throws RemoteException;

    void GetCIEnquiryScreenText(int slot, GetCIEnquiryScreenTextCallback cb) throws RemoteException;

    int GetCIEnqScreenResponseLength(int slot) throws RemoteException;

    boolean GetCIMMIEnqScreenHideResponse(int slot) throws RemoteException;

    int GetCIScreenCloseDelay(int slot) throws RemoteException;

    boolean CloseCIScreen(int slot) throws RemoteException;

    boolean SetCIEnquiryScreenResponse(int slot, boolean ans, String resp) throws RemoteException;

    boolean SetCISkipCloseScreenEvent(int slot) throws RemoteException;

    int GetCICamCardStatus(int slot) throws RemoteException;

    boolean SetCIMenuScreenResponse(int slot, int index) throws RemoteException;

    boolean IsCIHandleParentalControl() throws RemoteException;

    boolean IsCIOPModeEnable() throws RemoteException;

    int GetCIOPCount() throws RemoteException;

    boolean CheckCIOPValid(int opId) throws RemoteException;

    boolean CIOPControl(int opId, boolean block) throws RemoteException;

    boolean DeleteCIOP(int opId) throws RemoteException;

    boolean SetCICAMOperatorRefreshRequest(boolean serialId) throws RemoteException;

    void GetCIOPName(int opIndex, GetCIOPNameCallback cb) throws RemoteException;

    void GetCICurrentOPName(GetCICurrentOPNameCallback cb) throws RemoteException;

    boolean SetCICAMPinCode(boolean bAuto, int pin) throws RemoteException;

    boolean RemoveOperatorProfileInfo() throws RemoteException;

    boolean SetDTVSystemRating(boolean enable, int rating) throws RemoteException;

    interface GetCIModuleNameCallback {
        void onValues(boolean success, String value, int len);
    }

    interface GetCIItemTextsCallback {
        void onValues(boolean success, String value, int len);
    }

    interface GetCIEnquiryScreenTextCallback {
        void onValues(boolean success, String value, int len);
    }

    interface GetCIOPNameCallback {
        void onValues(boolean success, String value, int len);
    }

    interface GetCICurrentOPNameCallback {
        void onValues(boolean success, String value, int len);
    }
}
