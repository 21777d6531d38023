// Helpers of the list pages (DataTable.jsp and DataView.jsp lists) and their forms.

function MM_findObj(n, d) {
  var p, i, x;
  if (!d) d = document;
  if ((p = n.indexOf("?")) > 0 && parent.frames.length) {
    d = parent.frames[n.substring(p + 1)].document;
    n = n.substring(0, p);
  }
  if (!(x = d[n]) && d.all) x = d.all[n];
  for (i = 0; !x && i < d.forms.length; i++) x = d.forms[i][n];
  for (i = 0; !x && d.layers && i < d.layers.length; i++) x = MM_findObj(n, d.layers[i].document);
  if (!x && document.getElementById) x = document.getElementById(n);
  return x;
}

function MM_preloadImages() {
  var d = document;
  if (d.images) {
    if (!d.MM_p) d.MM_p = new Array();
    var i, j = d.MM_p.length, a = MM_preloadImages.arguments;
    for (i = 0; i < a.length; i++)
      if (a[i].indexOf("#") != 0) {
        d.MM_p[j] = new Image;
        d.MM_p[j++].src = a[i];
      }
  }
}

function MM_swapImage() {
  var i, j = 0, x, a = MM_swapImage.arguments;
  document.MM_sr = new Array;
  for (i = 0; i < (a.length - 2); i += 3)
    if ((x = MM_findObj(a[i])) != null) {
      document.MM_sr[j++] = x;
      if (!x.oSrc) x.oSrc = x.src;
      x.src = a[i + 2];
    }
}

function MM_swapImgRestore() {
  var i, x, a = document.MM_sr;
  for (i = 0; a && i < a.length && (x = a[i]) && x.oSrc; i++) x.src = x.oSrc;
}

// Puts the action list back on its first entry and lets the menu refresh if an action changed it.
function menuInit() {
  var actionList = document.mainForm.actionList;
  if (actionList == null) return;
  actionList.options[actionList.selectedIndex].selected = false;
  actionList.options[0].selected = true;
  if (parent != null && parent.frames["MenuFrame"] != null && parent.frames["MenuFrame"].refreshIfNeeded)
    parent.frames["MenuFrame"].refreshIfNeeded();
}

// The same for a list nested one frame deeper (Subnet.jsp's frames).
function menuInitLocal() {
  var actionList = document.mainForm.actionList;
  if (actionList == null) return;
  actionList.options[actionList.selectedIndex].selected = false;
  actionList.options[0].selected = true;
  if (parent == null || parent.parent == null || parent.parent.frames == null) return;
  if (parent.parent.frames["MenuFrame"] == null || !parent.parent.frames["MenuFrame"].refreshIfNeeded) return;
  parent.parent.frames["MenuFrame"].refreshIfNeeded();
}

function countCheckedItems() {
  var checkboxItems = document.mainForm.items;
  if (checkboxItems == null) return 0;
  var checkboxCount = 0;
  if (checkboxItems.length != null) {
    for (var i = 0; i < checkboxItems.length; i++) {
      if (checkboxItems[i].checked) checkboxCount++;
    }
  }
  else {
    if (checkboxItems.checked) checkboxCount++;
  }
  return checkboxCount;
}

function getCheckedValue(checkboxItems) {
  if (checkboxItems == null) return "";
  if (checkboxItems.length != null) {
    for (var i = 0; i < checkboxItems.length; i++) {
      if (checkboxItems[i].checked) return checkboxItems[i].value;
    }
  }
  else {
    if (checkboxItems.checked) return checkboxItems.value;
  }
  return "";
}

// The header checkbox: checks (flag 1) or clears (flag 0) every row; a clicked header box says which.
function checkAll(flag) {
  var on = (flag == 1);
  var ev = window.event;
  var src = ev ? (ev.target || ev.srcElement) : null;
  if (src != null && src.type == "checkbox") on = src.checked;
  var checkboxItems = document.mainForm.items;
  if (checkboxItems == null) return;
  if (checkboxItems.length != null) {
    for (var i = 0; i < checkboxItems.length; i++) checkboxItems[i].checked = on;
  }
  else {
    checkboxItems.checked = on;
  }
}

// The export button: posts the list form with CSV=1 and no rows checked; the answer is the CSV file.
function exportData() {
  var form = document.mainForm;
  var checkboxItems = form.items;
  var boxes = new Array();
  if (checkboxItems != null) {
    if (checkboxItems.length != null) {
      for (var i = 0; i < checkboxItems.length; i++) boxes[boxes.length] = checkboxItems[i];
    }
    else {
      boxes[0] = checkboxItems;
    }
  }
  for (var j = 0; j < boxes.length; j++) boxes[j].disabled = true;
  form.CSV.value = "1";
  form.submit();
  form.CSV.value = "0";
  for (var k = 0; k < boxes.length; k++) boxes[k].disabled = false;
}
