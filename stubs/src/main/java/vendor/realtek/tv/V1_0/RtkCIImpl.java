// Stand-in implementation of IRtkCI: a set with no CAM, answering defaults.
package vendor.realtek.tv.V1_0;

public final class RtkCIImpl implements IRtkCI {
    @Override
    public void Disconnect() {
    }

    @Override
    public int GetNumCIModules() {
        return 0;
    }

    @Override
    public void GetCIModuleName(int slot, GetCIModuleNameCallback cb) {
        cb.onValues(false, "", 0);
    }

    @Override
    public boolean EnterCIMenu(int slot) {
        return false;
    }

    @Override
    public int GetCIItemNumbers(int slot, int choices) {
        return 0;
    }

    @Override
    public void GetCIItemTexts(int slot, int choices, int item, GetCIItemTextsCallback cb) {
        cb.onValues(false, "", 0);
    }

    @Override
    public void GetCIEnquiryScreenText(int slot, GetCIEnquiryScreenTextCallback cb) {
        cb.onValues(false, "", 0);
    }

    @Override
    public int GetCIEnqScreenResponseLength(int slot) {
        return 0;
    }

    @Override
    public boolean GetCIMMIEnqScreenHideResponse(int slot) {
        return false;
    }

    @Override
    public int GetCIScreenCloseDelay(int slot) {
        return 0;
    }

    @Override
    public boolean CloseCIScreen(int slot) {
        return false;
    }

    @Override
    public boolean SetCIEnquiryScreenResponse(int slot, boolean ans, String resp) {
        return false;
    }

    @Override
    public boolean SetCISkipCloseScreenEvent(int slot) {
        return false;
    }

    @Override
    public int GetCICamCardStatus(int slot) {
        return 0;
    }

    @Override
    public boolean SetCIMenuScreenResponse(int slot, int index) {
        return false;
    }

    @Override
    public boolean IsCIHandleParentalControl() {
        return false;
    }

    @Override
    public boolean IsCIOPModeEnable() {
        return false;
    }

    @Override
    public int GetCIOPCount() {
        return 0;
    }

    @Override
    public boolean CheckCIOPValid(int opId) {
        return false;
    }

    @Override
    public boolean CIOPControl(int opId, boolean block) {
        return false;
    }

    @Override
    public boolean DeleteCIOP(int opId) {
        return false;
    }

    @Override
    public boolean SetCICAMOperatorRefreshRequest(boolean serialId) {
        return false;
    }

    @Override
    public void GetCIOPName(int opIndex, GetCIOPNameCallback cb) {
        cb.onValues(false, "", 0);
    }

    @Override
    public void GetCICurrentOPName(GetCICurrentOPNameCallback cb) {
        cb.onValues(false, "", 0);
    }

    @Override
    public boolean SetCICAMPinCode(boolean bAuto, int pin) {
        return false;
    }

    @Override
    public boolean RemoveOperatorProfileInfo() {
        return false;
    }

    @Override
    public boolean SetDTVSystemRating(boolean enable, int rating) {
        return false;
    }
}
