/*
 * Turns a paged product-review response into a list of Evaluations. parse reads Code and Message
 * from Body, then the paging numbers and the CommentPoint score from Body.Data, then each review
 * in Body.Data.Data. A bad paging block, a bad attribute, a missing reply array or a bad review is
 * each swallowed locally, so the rest still parses. A missing Body, Data or review array ends
 * parsing through the outer catch.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ProductDetail.CommentImages;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductEvaluationAnalysis extends DefaultJSONAnalysis {
    public  String result;
    public String des;
    public List<Evaluations> evaluationsList;
    public float CommentPoint;
    public String home;

    public float getCommentPoint() {
        return CommentPoint;
    }

    public void setCommentPoint(float commentPoint) {
        CommentPoint = commentPoint;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public boolean isEvaluation() {
        return isEvaluation;
    }

    public void setEvaluation(boolean isEvaluation) {
        this.isEvaluation = isEvaluation;
    }

    StringBuffer buff;
    private boolean isEvaluation = false;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

  

    /**
     * One review. tall, weight and userfeel come from its CmtDtlList attributes rather than from
     * top-level keys.
     */
    public static class Evaluations {
        public String username;
        public String userfeel;
        public String date;
        public String star;
        public String color;
        public String size;
        public String tall;
        public String weight;
        public String comment;
        public String HeadPicPath;
        /**
         * Starts as an empty list and is replaced only when the review carries a non-null
         * CommentImages array.
         */
        public ArrayList<CommentImages> CommentImageList = new ArrayList<CommentImages>();

        public String from;

		/**
		 * Stays null when the review has no replies or when reading them fails.
		 */
		public List<ProductCommentReply> Replys;

    }

    private Evaluations evaluations = null;

	/**
	 * Derived as RecordCount / PageSize + 1 using integer division. For example, 25 records with a
	 * page size of 10 give 25 / 10 + 1 = 3.
	 */
	public int totalpages;
	public int totalcount;
	public int currentpage;

    public Evaluations getEvaluations() {
        return evaluations;
    }

    public void setEvaluations(Evaluations evaluations) {
        this.evaluations = evaluations;
    }

    public List<Evaluations> getEvaluationsList() {
        return evaluationsList;
    }

    public void setEvaluationsList(List<Evaluations> evaluationsList) {
        this.evaluationsList = evaluationsList;
    }

    @Override
    public void parse(JSONObject json2) {
        try {

            JSONObject json3 = json2.getJSONObject("Body");
            // Throws when Body or Body.Data is missing, which skips everything that follows,
            // including Code and Message.
            JSONObject dataJson = json2.getJSONObject("Body").getJSONObject("Data");

            setResult(json3.getString("Code"));
            setDes(json3.getString("Message"));
            try {
            	
            	// CommentPoint is optional. Without it, the value from any earlier parse stays.
            	if(dataJson.has("CommentPoint")){
            		CommentPoint = (float) dataJson.getDouble("CommentPoint");
            	}
            	
            	totalcount = dataJson.getInt("RecordCount");
            	currentpage = dataJson.getInt("PageIndex");
            	int pagesize = dataJson.getInt("PageSize");
            	// A PageSize of 0 throws ArithmeticException, which the catch below swallows.
            	// totalpages then keeps its old value, while totalcount and currentpage are
            	// already updated.
            	totalpages = totalcount/pagesize+1;
            	
            } catch (Exception ex) {

            }

            JSONArray jsonArray1 = dataJson.getJSONArray("Data");
            // A fresh list on each call. A review is added only after all its fields are read, so
            // failing reviews are left out instead of half-filled.
            evaluationsList =
                    new ArrayList<Evaluations>();
            for (int k = 0; k < jsonArray1.length(); k++) {
                try {
                    JSONObject object2 = jsonArray1.getJSONObject(k);
                    evaluations = new Evaluations();

                    evaluations.date = object2.getString("CreateTime");
                    evaluations.star = object2.getString("Star");
                    evaluations.comment = object2.getString("Content");
                    evaluations.color = object2.getString("ColorName");
                    evaluations.size = object2.getString("SpecName");
                    evaluations.HeadPicPath = object2.getString("HeadPicPath");
                    if (object2.isNull("CommentImages") == false) {
                        JSONArray commentImages = object2.getJSONArray("CommentImages");
                        evaluations.CommentImageList = CommentImages.parseData(commentImages);
                    }

                    // A review without CmtDtlList throws here, and the catch around it skips that
                    // whole review.
                    JSONArray cmtDtlList = object2.getJSONArray("CmtDtlList");

                    int cmtsize = cmtDtlList.length();
                    for (int m = 0; m < cmtsize; m++) {
                        try {
                            JSONObject object3 = cmtDtlList.getJSONObject(m);
                            // Attributes are matched by their exact AttrName text. The height and
                            // weight names take AttrValue, while the size name takes
                            // AttrValueName. Unknown names are ignored, and a bad entry is skipped
                            // on its own.
                            if ("身高".equals(object3.get("AttrName"))) {
                                evaluations.tall = object3.getString("AttrValue");
                            } else if ("体重".equals(object3.get("AttrName"))) {
                                evaluations.weight = object3.getString("AttrValue");
                            } else if ("尺码".equals(object3.get("AttrName"))) {
                                evaluations.userfeel = object3.getString("AttrValueName");
                            }
                        }catch(Exception ex){

                        }
                    }
					try{
						JSONArray replysArray = object2.getJSONArray("Replys");
						// The array is passed on as JSON text. An empty array leaves Replys null.
						if(replysArray!=null&&replysArray.length()>0){
							evaluations.Replys = ProductCommentReply.parseRplys(replysArray.toString());
						}
					}catch (Exception e){

					}

                    evaluationsList.add(evaluations);
                 } catch (Exception e) {
                    // Skips only this review and moves to the next element.
                    continue;
                }
            }
        } catch (JSONException e) {
            // The error is printed and parse returns normally, leaving any reviews collected so
            // far in evaluationsList.
            e.printStackTrace();
        }
    }

    @Override
    public void parse(JSONArray json) {

    }
}
