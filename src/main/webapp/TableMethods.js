// Helpers of the DataTable.jsp lists: sort and table options, through DataTable.jsp's tableOptionsForm.

// column: the column number, negative for a descending sort.
function setTableSort(column) {
  var form = document.tableOptionsForm;
  form.actionList.value = "set-sort-order";
  form.sortColumn.value = Math.abs(column);
  form.sortDirection.value = (column < 0) ? "1" : "0";
  form.submit();
}

function showTableOptions() {
  var form = document.tableOptionsForm;
  form.actionList.value = "show-table-options";
  form.submit();
}
