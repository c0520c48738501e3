/*
 * Reads an XML file that describes one or more charts and turns it into one Chart whose Datastore
 * holds the rows of every selected chart. Each constructor works out a file path and calls init.
 * init parses the file, builds one ChartInfo per <chart_data> element keyed by its id, lists all
 * ids in chartNames and selects them all as realChartNames. Callers may then narrow the selection
 * with setRealChartNames and register SQL filters with setChartFilter before calling getChart.
 * getChart splices each filter into its chart's SQL, runs each selected chart's SQL through the
 * DataCenter and copies every result row into five fixed columns, which the returned Chart is told
 * to use.
 */
package com.lordavex.javax.report;

import com.lordavex.javax.DataCenter;
import com.lordavex.javax.datastore.Datastore;
import com.lordavex.javax.util.General;
import com.lordavex.javax.view.Chart;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;


import org.apache.struts.action.Action;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.DOMBuilder;

/**
 * 根据xml文件生成Chart对应的Datastore
 */
public class ChartBuilder {

    /**
     * 解析xml文件
     */
    private DOMBuilder builder = null;

    /**
     * 解析后的Document
     */
    private Document document = null;

    /**
     * xml文件的根目录元素
     */
    private Element rootElement = null;

    /**
     * 记录XML配置文件的所有chart的名字
     */
    private String[] chartNames = null;

    /**
     * 用来记录“真正”的chart的名字，即所有要被用到的chart的名字（不包括别名）
     * 这个数组的内容来源主要是为了 在ChartBuilder生成之后，建立datastore之前，能够仍然
     * 给setRealChartNames()方法传送正确的参数。
     */
    private String[] realChartNames = null;

    /**
     * 用来包含配置文件中所有的chart。至于用哪几个，可以通过setRealChartNames()来实现
     * 即 key:"chart1", value:ChartInfo实例
     */
    private HashMap charts = new HashMap();

    /**
     * 为了保存过滤一些图表数据的过滤条件（即dataresource里的[%insert_condition_here%]处的内容）
     * 即 key:"chart1", value:"deptid='010102' and big_crmid='1'"
     */
    private HashMap chartFilters = new HashMap();

    /** 连接数据库的中心 */
    private DataCenter dataCenter = null;

    /**
     * 构造函数
     * @param dataCenter DataCenter: 连接数据库的中心
     * @param configXMLDir String: ChartBuilderXML文件存放的路径
     */
    public ChartBuilder(DataCenter dataCenter, String configXMLDir) throws
        Exception {
        // All setup happens in init, including reading and parsing the file, so a missing or
        // malformed file surfaces as an exception from this constructor.
        init(dataCenter, configXMLDir);
    }

    /**
     * 构造函数： 为了减少ChartBuilderXML文件路径的硬编码，可用此方法
     * 假定class的包名为: com.lordavex.report ， 本类名字为：RunAction
     * 即当此类被调用时, 路径自动暗示指向[工程名]/report_config/com/lordavex/report/RunAction_chart.xml这个文件
     *
     * 但是, [report_config]/目录必须建立在[某某].war/目录下
     *
     * @param action Action: 调用类
     * @param dataCenter DataCenter: 连接数据库的中心
     */
    public ChartBuilder(Action action, DataCenter dataCenter) throws Exception {
        //得到WEB应用程序的正常路径（如/jboss/）
        String webappPath = action.getServlet().
            getServletContext().getRealPath("/");

        //获得/[工程名]/report_config目录的路径
        String reportConfigDir = webappPath + File.separator + "report_config" +
            File.separator;

        //获得调用类名字的全称（包括包名）:(com.lordavex.report.RunAction)
        String calledClassName = action.getClass().getName();

        //获得[工程名]/report_config/com/lordavex/report/RunAction_chart.xml这个文件, 即要使用的ChartBuilderXML文件名字
        String configXMLDir = reportConfigDir +
            General.replaceString(calledClassName, ".", File.separator) +
            "_chart.xml";


        // Example: an action class com.lordavex.report.RunAction resolves to
        // report_config/com/lordavex/report/RunAction_chart.xml under the web root, because every
        // dot in the full class name becomes a path separator.
        init(dataCenter, configXMLDir);

    }

    /**
     * 即使取决于上面的ChartBuilder (Action action, DataCenter dataCenter)方法，使用也更加灵活
     * 假如现在自己有个如下文件
     * [工程名]/report_config/com/lordavex/report/（任意文件名）
     * ，则可以如此调用本方法
     * @param action Action: 调用类
     * @param dataCenter DataCenter
     * @param configXMLFileName String: 用于定位xml文件, 比如对于上面例子来说, 应该传入（任意文件名）
     */
    public ChartBuilder(Action action, DataCenter dataCenter,
                        String configXMLFileName) throws Exception {
        //得到WEB应用程序的正常路径（如/jboss/）
        String webappPath = action.getServlet().
            getServletContext().getRealPath("/");

        //获得/[工程名]/report_config目录的路径
        String reportConfigDir = webappPath + File.separator + "report_config" +
            File.separator;

        //获得调用类的包名:com.lordavex.report
        String calledClassName = "";
        Package calledClassPackage;
        // When getPackage returns null, the prefix stays empty and the file is looked up directly
        // under report_config.
        if ( (calledClassPackage = action.getClass().getPackage()) != null) { //如果有包名，则必须加上
            calledClassName = action.getClass().getPackage().getName() +
                File.separator;
        }

        //获得[工程名]/report_config/com/lordavex/report/（任意文件名）这个文件, 即要使用的ChartBuilderXML文件名字
        String configXMLDir = reportConfigDir +
            General.replaceString(calledClassName, ".", File.separator) +
            configXMLFileName;

        // Example: package com.lordavex.report with file name charts.xml gives
        // report_config/com/lordavex/report/charts.xml; dots inside the file name are kept because
        // it is appended after the replacement.
        init(dataCenter, configXMLDir);

    }

    /**
     * 生成ChartInfo类,以备后面生成图表
     */
    public void cenerateChartInfo() {
        // Only <chart_data> children of <chart_datas> are read. Each needs an id attribute and
        // <sql>, <x_col>, <y_col> and <series_col> children; JDOM returns null for a missing child
        // or attribute, so the chained getValue or getText calls below throw a
        // NullPointerException.
        String tempStr = "";

        int chartDatasNum = 0;

        Element tempEle = null;
        Element tempEle2 = null;
        ChartInfo chartInfoTemp = null;

        //<chart_datas> 元素
        Element chartDatasEle = rootElement.getChild("chart_datas");
        //通过<chart_datas> 元素得到 <chart_data>元素
        java.util.List chartDatasChildList = chartDatasEle.getChildren(
            "chart_data");

        chartDatasNum = chartDatasChildList.size();
        //对每个<chart_data>元素进行处理
        for (int i = 0; i < chartDatasNum; i++) {
            // A new ChartInfo for each element; its xidCol and seriesIDCol start as empty strings,
            // which getChart reads as "not configured".
            chartInfoTemp = new ChartInfo();

            tempEle = (Element) chartDatasChildList.get(i);

            //读取<chart>的id属性值
            tempStr = tempEle.getAttribute("id").getValue();
            // The map holds the same object that is filled in below, so the later setters still
            // reach the stored entry. A repeated id replaces the earlier entry.
            charts.put(tempStr, chartInfoTemp);

            //读取<chart>元素下的<sql>元素的内容
            tempEle2 = tempEle.getChild("sql");
            // The SQL is stored as written; any [%insert_condition_here%] marker in it is replaced
            // later by modifyDataresource.
            chartInfoTemp.setSQL(tempEle2.getText());

            //直接读取<chart>元素下的<x_col>元素
            tempEle2 = tempEle.getChild("x_col");
            //假设此元素有name属性, 存储其值;
            //否则假如确实有type="append"这个属性存在,那么就记录下它value的值
            Attribute xColstatusAttribute;
            // The type test ignores case, so type="APPEND" also counts. Any other type value, or
            // no type at all, falls through to the dataset branch, which then requires name and
            // data_type attributes.
            if ( (xColstatusAttribute = tempEle2.getAttribute("type")) != null &&
                xColstatusAttribute.getValue().equalsIgnoreCase("append")) {
                // The stored type is the lowercase word "append" or "dataset", whatever case the
                // XML used; getChart compares against these words.
                chartInfoTemp.setXColType("append");
                chartInfoTemp.setXColValue(tempEle2.getAttribute("value").
                                           getValue());
            }
            else {
                chartInfoTemp.setXColType("dataset");
                //读取<chart>元素下的<x_col>元素的name属性的值
                chartInfoTemp.setXCol(tempEle2.getAttribute("name").getValue());
                //读取<chart>元素下的<x_col>元素的data_type属性的值
                chartInfoTemp.setXColDataType(tempEle2.getAttribute("data_type").
                                              getValue());
            }

            //如果此<chart>元素有<xid_col>元素的情况
            if ( (tempEle2 = tempEle.getChild("xid_col")) != null) {
                // Reached only when <xid_col> exists; otherwise xidCol stays "" and its type,
                // value and data type stay null.
                Attribute xIDColstatusAttribute;
                if ( (xIDColstatusAttribute = tempEle2.getAttribute("type")) !=
                    null && xIDColstatusAttribute.getValue().equalsIgnoreCase(
                    "append")) {
                    chartInfoTemp.setXIDColType("append");
                    chartInfoTemp.setXIDColValue(tempEle2.getAttribute("value").
                        getValue());
                }
                else {
                    chartInfoTemp.setXIDColType("dataset");
                    //读取<chart>元素下的<xid_col>元素的name属性的值
                    chartInfoTemp.setXIDCol(tempEle2.getAttribute("name").
                                            getValue());
                    //读取<chart>元素下的<xid_col>元素的data_type属性的值
                    chartInfoTemp.setXIDColDataType(tempEle2.getAttribute(
                        "data_type").getValue());
                }
            }

            //直接读取<chart>元素下的<y_col>元素
            tempEle2 = tempEle.getChild("y_col");
            //读取<y_col>元素name属性的值
            chartInfoTemp.setYCol(tempEle2.getAttribute("name").getValue());
            //读取<y_col>元素data_type属性的值
            chartInfoTemp.setYColDataType(tempEle2.getAttribute("data_type").
                                          getValue());

            //直接读取<chart>元素下的<series_col>元素
            tempEle2 = tempEle.getChild("series_col");
            //假设此元素有name属性, 存储其值;否则假如确实有type="append"这个属性存在,那么就记录下它value的值
            Attribute SeriesColstatusAttribute;
            // Same rule as <x_col>: with type="append", the fixed value attribute becomes the
            // series label for every row of this chart. Otherwise the named result column is read
            // per row.
            if ( (SeriesColstatusAttribute = tempEle2.getAttribute("type")) !=
                null && SeriesColstatusAttribute.getValue().equalsIgnoreCase(
                "append")) {
                chartInfoTemp.setSeriesColType("append");
                chartInfoTemp.setSeriesColValue(tempEle2.getAttribute("value").
                                                getValue());
            }
            else {
                chartInfoTemp.setSeriesColType("dataset");
                //读取<chart>元素下的<series_col>元素的name属性的值
                chartInfoTemp.setSeriesCol(tempEle2.getAttribute("name").
                                           getValue());
                //读取<chart>元素下的<series_col>元素的data_type属性的值
                chartInfoTemp.setSeriesColDataType(tempEle2.getAttribute(
                    "data_type").getValue());
            }

            //如果此<chart>元素有<seriesid_col>元素的情况
            if ( (tempEle2 = tempEle.getChild("seriesid_col")) != null) {
                // <seriesid_col> is optional like <xid_col>. Without it, seriesIDCol stays "" and
                // its type stays null, and getChart then writes nothing into seriesid_col.
                Attribute SeriesIDColstatusAttribute;
                if ( (SeriesIDColstatusAttribute = tempEle2.getAttribute(
                    "type")) != null &&
                    SeriesIDColstatusAttribute.getValue().equalsIgnoreCase(
                        "append")) {
                    chartInfoTemp.setSeriesIDColType("append");
                    chartInfoTemp.setSeriesIDColValue(tempEle2.getAttribute("value").
                        getValue());
                }
                else {
                    chartInfoTemp.setSeriesIDColType("dataset");
                    //读取<chart>元素下的<seriesid_col>元素的name属性的值
                    chartInfoTemp.setSeriesIDCol(tempEle2.getAttribute("name").
                                                 getValue());
                    //读取<chart>元素下的<seriesid_col>元素的data_type属性的值
                    chartInfoTemp.setSeriesIDColDataType(tempEle2.getAttribute(
                        "data_type").getValue());
                }
            }

        }
    }

    /**
     * 生成此消息中所有图表的名字
     */
    public void createChartNamesList() {

        int i = 0;
        int chartDatasChildNum = 0;

        //<chart>元素
        Element chartElement = null;
        //<chart_datas>元素
        Element chartDatasEle = rootElement.getChild("chart_datas");
        //所有<chart_datas>元素的子元素
        java.util.List chartDatasChildList = chartDatasEle.getChildren();
        //获得<chart_datas>下拥有的子元素的个数
        chartDatasChildNum = chartDatasChildList.size();

        // Sized by all children of <chart_datas>, not only <chart_data>, so each child must carry
        // an id attribute. Names follow document order, and a repeat call replaces the array.
        this.chartNames = new String[chartDatasChildNum];

        //对每个<chart_datas>的子元素进行处理
        for (i = 0; i < chartDatasChildNum; i++) {
            //得到<chart_datas>下的子元素
            chartElement = (Element) chartDatasChildList.get(i);
            //从xml文件中获得此<chart>元素的名字

            this.chartNames[i] = chartElement.getAttribute("id").getValue();

        }

    }

    /**
     * 通过解析xml，获得图表对应的Datastore
     * 此处模拟了针对每一个chart生成一个对应的datastore之后，合并成一个datastore
     * 这个datastore 只有五列: xid_col(String)(选填) / x_col(String, 根据用户设定) / y_col(Double, 根据用户设定)
     *  / series_col(String, 根据用户设定) / seriesid_col(String)(选填)
     * @return Chart
     */
    public Chart getChart() throws Exception {

        Chart returnChart = null;
        String tempStr = null;
        int i = 0;
        int j = 0;
        int newRow = 0;
        int chartNamesNum = 0;

        double tempDouble = 0;

        ChartInfo chartInfoTemp = null;

        Datastore returnTempDatastore = null;
        Datastore sourceDatastore = null;

        // modifyDataresource runs first, so filters must be registered with setChartFilter before
        // this call.
        try {

            //根据过滤条件修改SQL
            modifyDataresource();

            // Five columns in fixed order. x_col, y_col and series_col are set for every row;
            // xid_col and seriesid_col are set only when the chart configures them.
            returnTempDatastore = new Datastore();
            returnTempDatastore.insertColumn( -1, "xid_col", Datastore.STRING, "");
            returnTempDatastore.insertColumn( -1, "x_col", Datastore.STRING, "");
            returnTempDatastore.insertColumn( -1, "y_col", Datastore.DOUBLE, "");
            returnTempDatastore.insertColumn( -1, "series_col", Datastore.STRING, "");
            returnTempDatastore.insertColumn( -1, "seriesid_col", Datastore.STRING, "");

            //获得真正要用到的chart总数量
            chartNamesNum = realChartNames.length;
            //(每一个)chart进行处理
            for (i = 0; i < chartNamesNum; i++) {
                //得到下一个chart
                chartInfoTemp = (ChartInfo) this.charts.get(realChartNames[i]);

                //以此chart为sql生成对应的数据集流
                //此处不考虑sql的格式是否正确了
                sourceDatastore = dataCenter.retrieve(chartInfoTemp.getSQL());

                // Column names and types are read once per chart. Each name in realChartNames must
                // be an id from the XML, or charts.get returns null and the calls above fail.
                String XIDCol = chartInfoTemp.getXIDCol();
                String XAxisCol = chartInfoTemp.getXCol();
                String YAxisCol = chartInfoTemp.getYCol();
                String seriesCol = chartInfoTemp.getSeriesCol();
                String seriesIDCol = chartInfoTemp.getSeriesIDCol();
                // The xid and seriesid types are null when their element is absent. The guards
                // below therefore call "append".equalsIgnoreCase(type) with the literal first, and
                // call type.equalsIgnoreCase only after the guard has been passed.
                String XIDColType = chartInfoTemp.getXIDColType();
                String XColType = chartInfoTemp.getXColType();
                String seriesColType = chartInfoTemp.getSeriesColType();
                String seriesIDColType = chartInfoTemp.getSeriesIDColType();

                //每个chart的Y值从0开始
                tempDouble = 0;

                //每一个图表得到是一个或者多个序列，每个序列又由若干组合成
                for (j = 1; j <= sourceDatastore.rowCount(); j++) {
                    // Rows are appended in chart order, then in result-row order, and result rows
                    // are read with 1-based indexes. Example: chart1 returning 3 rows and chart2
                    // returning 2 rows gives 5 rows, with chart1's rows first.
                    newRow = returnTempDatastore.insertRow( -1);
                    //复制X坐标
                    if (XColType.equalsIgnoreCase("append")) { //如果需要添加固定信息
                        returnTempDatastore.setItem(newRow, "x_col",
                                                    chartInfoTemp.getXColValue());
                    }
                    else { //如果确实要从数据集获取
                        // String.valueOf turns a null cell into the text "null" rather than
                        // failing.
                        tempStr =
                            String.valueOf(sourceDatastore.getObject(j, XAxisCol));
                        returnTempDatastore.setItem(newRow, "x_col", tempStr);
                    }
                    //复制XID
                    if (XIDCol.equals("") == false || "append".equalsIgnoreCase(XIDColType)) {
                        if (XIDColType.equalsIgnoreCase("append")) { //如果需要添加固定信息
                            returnTempDatastore.setItem(newRow, "xid_col",
                                                        chartInfoTemp.
                                                        getXIDColValue());
                        }
                        else { //如果确实要从数据集获取
                            tempStr =
                                String.valueOf(sourceDatastore.getObject(j, XIDCol));
                            returnTempDatastore.setItem(newRow, "xid_col", tempStr);
                        }
                    }

                    //复制Y坐标
                    if (chartInfoTemp.getYColDataType().equalsIgnoreCase(
                        "double")) {
                        // A Y value is loaded only for data_type "double" or "integer", compared
                        // ignoring case. Either way it is stored as a Double; for example, an
                        // integer cell 42 becomes 42.0.
                        tempDouble = sourceDatastore.getItemDouble(j, YAxisCol);
                    }
                    else if (chartInfoTemp.getYColDataType().equalsIgnoreCase(
                        "integer")) {
                        tempDouble = sourceDatastore.getItemInteger(j,
                            YAxisCol).doubleValue();
                    }

                    returnTempDatastore.setItem(newRow, "y_col",
                                                new Double(tempDouble));

                    //复制series
                    if (seriesColType.equalsIgnoreCase("append")) { //如果需要添加固定信息
                        // With an appended series, every row of this chart gets the same label, so
                        // the whole chart forms one series.
                        returnTempDatastore.setItem(newRow, "series_col",
                                                    chartInfoTemp.
                                                    getSeriesColValue());
                    }
                    else { //如果确实要从数据集获取
                        tempStr =
                            String.valueOf(sourceDatastore.getObject(j,
                            seriesCol));
                        returnTempDatastore.setItem(newRow, "series_col", tempStr);
                    }
                    //复制seriesID
                    if (seriesIDCol.equals("") == false || "append".equalsIgnoreCase(seriesIDColType)) {
                        // Entered when seriesIDCol is named or the type is append. The type is
                        // non-null here because a null type fails both parts of the guard.
                        if (seriesIDColType.equalsIgnoreCase("append")) { //如果需要添加固定信息
                            returnTempDatastore.setItem(newRow, "seriesid_col",
                                chartInfoTemp.
                                getSeriesIDColValue());
                        }
                        else { //如果确实要从数据集获取
                            tempStr =
                                String.valueOf(sourceDatastore.getObject(j, seriesIDCol));
                            returnTempDatastore.setItem(newRow, "seriesid_col",
                                tempStr);
                        }
                    }

                }

            }

            //生成可以返回的chart
            returnChart = new Chart();
            // The Chart is pointed at the column names created above, so renaming a column there
            // requires the same change here.
            returnChart.setDatastore(returnTempDatastore);
            returnChart.setXIDCol("xid_col");
            returnChart.setXAxisCol("x_col");
            returnChart.setYAxisCol("y_col");
            returnChart.setSeriesCol("series_col");
            returnChart.setSeriesIDCol("seriesid_col");

            return returnChart;
        }
        catch (Exception e) {
            // The stack trace is printed and the same exception is rethrown, so callers still
            // receive the original failure.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 获得XML文档中记载的着所有的图表的名字
     * @return String[]
     */
    public String[] getChartNames() {
        // Returns the internal array itself. After init, realChartNames refers to this same array
        // unless setRealChartNames has replaced it.
        return this.chartNames;
    }

    /**
     * 获得所有的ChartInfo
     * @return HashMap ： key:"chart1", value:ChartInfo实例
     */
    public HashMap getCharts() {
        // The live map is returned, so a caller's changes to it affect later getChart calls.
        return this.charts;
    }

    /**
     * 初始化
     * @param dataCenter DataCenter   //连接数据库的中心
     * @throws Exception
     */
    public void init(
        //连接数据库的中心
        DataCenter dataCenter
        //ChartInfo的配置文件地址
        , String configXMLDir) throws Exception {

        //连接数据库的中心
        this.dataCenter = dataCenter;

        //生成ChartInfo的配置文件解析类
        builder = new DOMBuilder();
        FileInputStream in = new FileInputStream(configXMLDir);
        // The stream is closed in finally, so it is released even if parsing throws.
        try {
            document = builder.build(in);
        }
        finally {
            in.close();
        }
        // Order matters here. Both cenerateChartInfo and createChartNamesList read rootElement,
        // and realChartNames can take chartNames only after the name list is built.
        rootElement = document.getRootElement();

        //生成ChartInfo
        cenerateChartInfo();

        //生成此消息中所有图表的名字
        createChartNamesList();

        //* 这里把realChartNames的值 直接设置为charts里面所有的charts名字
        //* 即考虑所有的chart
        realChartNames = chartNames;
    }

    /**
     * 按照chart的过滤条件，修改此chart的DATARESOURCE
     */
    public void modifyDataresource() {

        int i = 0;
        int chartCount = 0;
        String tempStr = "";

        ChartInfo chartInfoTemp = null;

        //chart的数量
        chartCount = chartNames.length;
        // Walks every chart named in the XML, not only realChartNames, so the stored SQL of all
        // charts is rewritten.
        for (i = 0; i < chartCount; i++) {
            //得到下一个chart
            chartInfoTemp = (ChartInfo) charts.get(chartNames[i]);

            tempStr = chartInfoTemp.getSQL();
            // Example: SQL "select * from t where [%insert_condition_here%]" with filter
            // "deptid='010102'" becomes "select * from t where deptid='010102'". A chart with no
            // filter gets whatever General.convertNullToEmpty returns for null.
            tempStr = General.replaceString(tempStr, "[%insert_condition_here%]",
                                            General.convertNullToEmpty(
                                                (String) chartFilters.get(
                chartNames[i])));
            // The rewritten SQL replaces the stored one. A later call therefore finds no marker,
            // and a filter changed after the first getChart has no effect.
            chartInfoTemp.setSQL(tempStr);
        }
    }

    /**
     * 用于在生成图表之前，过滤图表数据库里的数据
     * @param chartName String :chart名字（不考虑别名）
     * @param filter String
     */
    public void setChartFilter(String chartName, String filter) {

        // Keyed by chart id; a second call for the same id replaces the earlier filter. The filter
        // is applied only when getChart next rewrites the SQL.
        chartFilters.put(chartName, filter);
    }

    /**
     * 设置真正的要被用到的chart的list
     * 注意：这里的realChartList不包括别名
     * 而且传进来的realChartList的chart名字必须和xml中记录的chart名字是一致的（即不能有不同的别名）
     * @param realChartList String[]
     */
    public void setRealChartNames(String[] realChartList) {

        // The array is stored as given, not copied, and each name must match a chart id from the
        // XML. The order of names sets the order of rows in getChart.
        realChartNames = realChartList;
    }

}
