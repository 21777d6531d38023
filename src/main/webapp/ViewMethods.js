// Helpers of the DataView.jsp lists: sort and view options, through DataView.jsp's viewOptionsForm,
// and the status windows that view cells link to.

// columnID: the column clicked; flag: 0 if the column is sorted descending now, else 1;
// with the shift key held the column is added to the sort instead of replacing it.
function setViewSort(columnID, flag, event) {
  var form = document.viewOptionsForm;
  form.actionList.value = (event != null && event.shiftKey) ? "add-sort-order" : "set-sort-order";
  form.sortColumn.value = columnID;
  form.sortAscending.value = flag;
  form.submit();
}

function showViewOptions() {
  var form = document.viewOptionsForm;
  form.actionList.value = "show-view-options";
  form.submit();
}

// The "set-table-options" action of a list: the list form opens the view options instead.
function tableDataVerifyBeforeSubmit() {
  var from = document.viewOptionsForm;
  var to = document.mainForm;
  to.action = from.action;
  to.actionList.options[to.actionList.selectedIndex].value = "show-view-options";
  var names = new Array("init", "viewid", "layoutid", "returnPage", "colcolumnid", "options");
  for (var i = 0; i < names.length; i++) {
    var field = document.createElement("input");
    field.type = "hidden";
    field.name = names[i];
    field.value = from[names[i]].value;
    to.appendChild(field);
  }
}

var STATUS_WINDOW = "toolbar=no,location=no,directories=no,menubar=no,scrollbars=yes,status=no,resizable=yes,width=500,height=400";

function showMachineAssetStatus(assetID) {
  window.open("ShowMachineAssetStatus.jsp?focus=1&asset=" + assetID, "assetStatus" + assetID, STATUS_WINDOW, false).focus();
}

function showMachineStatus(accountName, labName, machineID) {
  window.open("ShowMachineStatus.jsp?focus=1&account=" + encodeURIComponent(accountName) + "&lab=" + encodeURIComponent(labName) + "&machine=" + machineID,
              "machineStatus" + machineID, STATUS_WINDOW, false).focus();
}

function showPackageStatus(packageID) {
  window.open("ShowPackageStatus.jsp?focus=1&package=" + packageID, "packageStatus" + packageID, STATUS_WINDOW, false).focus();
}
