// put into each page that the in-app browser (RFBrowserActivity) has loaded; the page's
// data goes to the app through its bridge rfNativeObj. Lines are joined when it is put in, so each
// statement ends with a semicolon and comments stand on lines of their own.
var RFJsObject = {
    updateBrowserTitle: function () {
        rfNativeObj.onUpdateBrowserTitle(document.title);
    },
    fetchWebPageInfo: function (type) {
        var meta = document.querySelector('meta[name=description]');
        var img = document.querySelector('img');
        rfNativeObj.onWebPageInfo(JSON.stringify({
            title: document.title,
            description: meta ? meta.getAttribute('content') : '',
            bodyLink: location.href,
            thumbLink: img ? img.src : ''
        }), type);
    },
    fetchPublicPlatformNumber: function () {
        var found = /paUuid=([^&#]+)/.exec(location.href);
        rfNativeObj.onShowPublicPlatform(found ? found[1] : '');
    }
};
