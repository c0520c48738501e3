// The chart's popup menu (Chart.getPopuMenu): new PopupMenu(), addItem(text, url), show(obj).
// The menu opens at the pointer; choosing an item goes to its url.
function PopupMenu()
{
  this.items = [];
}

PopupMenu.prototype.addItem = function(text, url)
{
  this.items.push({text: text, url: url});
};

PopupMenu.prototype.show = function(obj)
{
  var old = document.getElementById("chartPopupMenu");
  if (old) old.parentNode.removeChild(old);
  var e = window.event;
  var menu = document.createElement("div");
  menu.id = "chartPopupMenu";
  menu.style.cssText = "position:absolute;z-index:1000;background:#fff;border:1px solid #888;padding:2px;font:12px sans-serif;";
  menu.style.left = ((e ? e.clientX : 0) + document.documentElement.scrollLeft) + "px";
  menu.style.top = ((e ? e.clientY : 0) + document.documentElement.scrollTop) + "px";
  for (var i = 0; i < this.items.length; i++)
  {
    var item = document.createElement("div");
    item.style.cssText = "padding:2px 8px;cursor:pointer;";
    item.appendChild(document.createTextNode(this.items[i].text));
    item.onclick = (function(url) { return function() { window.location.href = url; }; })(this.items[i].url);
    item.onmouseover = function() { this.style.background = "#cde"; };
    item.onmouseout = function() { this.style.background = ""; };
    menu.appendChild(item);
  }
  document.body.appendChild(menu);
  document.oncontextmenu = function() { return false; };
  setTimeout(function()
  {
    document.onclick = function()
    {
      if (menu.parentNode) menu.parentNode.removeChild(menu);
      document.onclick = null;
      document.oncontextmenu = null;
    };
  }, 0);
};
