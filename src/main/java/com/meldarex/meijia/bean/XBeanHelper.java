/*
 * Turns model objects (members, workers, stored files, questions, answers, follow records and
 * order comment answers) into flat view objects whose fields hold ids, names, avatar urls and
 * counts pulled out of nested objects. One shared instance is reached through getInstance, and the
 * converters build on each other. Member and worker conversion reuse getXBeanUserFile for avatars
 * and photos, and the question and answer converters reuse the member and worker converters for
 * their authors. Most single-object converters return an empty view object for null input, and the
 * list converters return an empty list for null or empty input. convert copies any bean to another
 * type by a JSON round trip.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import com.meldarex.meijia.module.Bean.NBeanStorage;

import com.meldarex.meijia.module.Bean.BeanCity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class XBeanHelper {

    /**
     * Unlike the other type constants this one is null, so a comparison written as
     * POST_TYPE_ALL.equals(x) would throw; the calls in this class always put a non-null constant
     * on the left of equals.
     */
    public static final String POST_TYPE_ALL = null;
    public static final String POST_TYPE_CITY="City";
    public static final String POST_TYPE_CIRCLE="Neighborhood";
    public static final String POST_TYPE_FOCUS="Focus";
    
    public static final String POST_LABEL_ACTIVITIES="Activities";
    public static final String POST_LABEL_OTHER="Other";
    public static final String POST_LABEL_PROERTY="Property";
    public static final String POST_LABEL_RENOVATION="Renovation";
    public static final String POST_LABEL_SHOWHOME="Showhome";
    
    public static final String USER_TYPE_ADMIN="Admin";
    public static final String USER_TYPE_MEMBER="Member";
    public static final String USER_TYPE_WORKER="Worker";

    public static final String SERVER_TYPE_SECONDHANDHOUSE = "SecondHandHouse";
    public static final String SERVER_TYPE_SOFTLOADINGDESIGN = "SoftLoadingDesign";
    public static final String SERVER_TYPE_RENOVATIONLOANS = "RenovationLoans";

    /**
     * These values are read by getAttentionList: ATTENTION_TYPE_FANS picks the source of each
     * record, and any other value picks the target.
     */
    public static final int ATTENTION_TYPE_FOUCS=1;
    public static final int ATTENTION_TYPE_FANS=2;

    public static final int ATTENTION_STATUS_NOT=0;
    public static final int ATTENTION_STATUS_HAVE=1;
    public static final int ATTENTION_STATUS_MUTUAL=2;



    /**
     * Created eagerly when the class loads. The class has no instance fields, so every caller
     * shares this object without any setup or ordering.
     */
    private static XBeanHelper xBean=new XBeanHelper();

    public static XBeanHelper getInstance(){
        return xBean;
    }

    /**
     * Always returns a new object, even for null input, so callers can call getId and getUrl on
     * the result without a null check. The url is copied whether or not storage exists. Width and
     * height are copied only when a storage record is attached; otherwise they keep the view
     * object's defaults.
     */
    public XBeanUserFile getXBeanUserFile(NBeanUserFile beanFile){
        XBeanUserFile xBeanFile=new XBeanUserFile();
        if(beanFile!=null){
            xBeanFile.setId(beanFile.getId());
            xBeanFile.setFilename(beanFile.getFilename());
            NBeanStorage beanStorage=beanFile.getStorage();
            if(beanStorage!=null){
                xBeanFile.setWidth(beanStorage.getWidth());
                xBeanFile.setHeight(beanStorage.getHeight());
            }

            xBeanFile.setUrl(beanFile.getUrl());
        }

        return xBeanFile;
    }

    /**
     * Produces one view per input element, in the same order. A null element becomes an empty
     * XBeanMember rather than being skipped, because getXBeanMember accepts null.
     */
    public List<XBeanMember> getXBeanMemberList(List<BeanMember> memberList){
        List<XBeanMember> xMemberList=new ArrayList<XBeanMember>();
        if(memberList!=null&&memberList.size()>0){
            for(BeanMember member:memberList){
                XBeanMember temp=getXBeanMember(member);
                xMemberList.add(temp);
            }
        }
        return xMemberList;
    }

    /**
     * Copies flat fields directly and resolves the nested avatar and city. For null input the
     * result is a blank XBeanMember.
     */
    public XBeanMember getXBeanMember(BeanMember beanMember){
        XBeanMember xBeanMember=new XBeanMember();
        if(beanMember!=null){
            xBeanMember.setId(beanMember.getId());
            xBeanMember.setMobile(beanMember.getMobile());
            xBeanMember.setNickname(beanMember.getNickname());
            xBeanMember.setAttentionCount(beanMember.getAttentionCount());
            xBeanMember.setFansCount(beanMember.getFansCount());

            // A missing avatar goes through getXBeanUserFile as null, so avatar_url gets whatever
            // an empty XBeanUserFile returns instead of failing.
            NBeanUserFile beanUserFile=beanMember.getAvatar();
            XBeanUserFile xBeanUserFile=getXBeanUserFile(beanUserFile);
            xBeanMember.setAvatar_url(xBeanUserFile.getUrl());

            BeanCity beanCity=beanMember.getCity();
            // City id and name are each set only when present, so a city with a name but no id
            // leaves city_id at its default.
            if(beanCity!=null){
                if(beanCity.getId()!=null){
                    xBeanMember.setCity_id(beanCity.getId());
                }
                if(beanCity.getName()!=null){
                    xBeanMember.setCity_name(beanCity.getName());
                }

            }
            xBeanMember.setAddress(beanMember.getAddress());
            xBeanMember.setCreatedAt(beanMember.getCreatedAt());
            xBeanMember.setDistance(beanMember.getDistance());
            xBeanMember.setCircle(beanMember.getCircle());
            xBeanMember.setDynamicCount(beanMember.getDynamicCount());
            xBeanMember.setLongitude(beanMember.getLongitude());
            xBeanMember.setLatitude(beanMember.getLatitude());

            xBeanMember.setShop_token(beanMember.getShopToken());
            xBeanMember.setUserToken(beanMember.getUserToken());
        }
        return xBeanMember;
    }

    /**
     * Follows the same pattern as getXBeanMember, but it also flattens the work type and the
     * worker photo. Here the city id and name are copied even when they are null.
     */
    public XBeanWorker getXBeanWorker(BeanWorker beanWorker){
        XBeanWorker xBeanWorker=new XBeanWorker();
        if(beanWorker!=null){
            xBeanWorker.setId(beanWorker.getId());
            xBeanWorker.setMobile(beanWorker.getMobile());
            xBeanWorker.setRealname(beanWorker.getRealname());
            xBeanWorker.setTime_free(beanWorker.getTimeFree());

            // Both the avatar id and its url come from one getXBeanUserFile result, so a missing
            // avatar leaves both at the empty file's values.
            NBeanUserFile beanUserFile=beanWorker.getAvatar();
            XBeanUserFile xBeanUserFile=getXBeanUserFile(beanUserFile);
            xBeanWorker.setAvatar_id(xBeanUserFile.getId());
            xBeanWorker.setAvatar_url(xBeanUserFile.getUrl());

            BeanCity beanCity=beanWorker.getCity();
            if(beanCity!=null){
                xBeanWorker.setCity_id(beanCity.getId());
                xBeanWorker.setCity_name(beanCity.getName());
            }

            xBeanWorker.setAddress(beanWorker.getAddress());
            xBeanWorker.setLongitude(beanWorker.getLongitude());
            xBeanWorker.setLatitude(beanWorker.getLatitude());

            xBeanWorker.setActivate(beanWorker.getActivate());

            // A missing work type is written as id -1 with empty name and type strings, so readers
            // can tell it apart from a real type without a null check.
            BeanWorkType workType=beanWorker.getWorkType();
            if(workType!=null){
                xBeanWorker.setWorkerType_id(workType.getId());
                xBeanWorker.setWorkerType_name(workType.getName());
                xBeanWorker.setWorkerType_type(workType.getType());
            }else{
                xBeanWorker.setWorkerType_id(-1);
                xBeanWorker.setWorkerType_name("");
                xBeanWorker.setWorkerType_type("");
            }

            xBeanWorker.setAuthentication(beanWorker.getAuthentication());
            xBeanWorker.setCreatedAt(beanWorker.getCreatedAt());
            xBeanWorker.setStar(beanWorker.getStar());

            // Photo fields are set only when a photo exists. The picture nested inside the photo
            // goes through getXBeanUserFile, so a photo without a picture still fills its id,
            // worker and time.
            BeanWorkerPhoto photo=beanWorker.getPicture();
            if(photo!=null){
                xBeanWorker.setWorkerPhoto_id(photo.getId());

                NBeanUserFile photoFile=photo.getPicture();
                XBeanUserFile photoUserFile=getXBeanUserFile(photoFile);
                xBeanWorker.setWorkerPhoto_pic_id(photoUserFile.getId());
                xBeanWorker.setWorkerPhoto_pic_url(photoUserFile.getUrl());

                xBeanWorker.setWorkerPhoto_worker(photo.getWorker());
                xBeanWorker.setWorkerPhoto_createdAt(photo.getCreatedAt());
            }
        }
        return xBeanWorker;
    }

    /**
     * Flattens questions and their replies into one list. Each question row (question flag true)
     * is followed right away by its reply rows (flag false), and each reply row carries a full
     * copy of the question fields so it can be shown alone. For example, Q1 with two replies and
     * Q2 with none give Q1, R1a, R1b, Q2.
     */
    public List<XBeanPostQueAndReply> fromatXBeanPostQuestion(List<BeanPostQuestion> questionList){
        List<XBeanPostQueAndReply> xQuestionList=new ArrayList<>();
        if(questionList!=null&&questionList.size()>0){
            for(BeanPostQuestion beanQuestion:questionList){
                XBeanPostQueAndReply xQuestion=new XBeanPostQueAndReply();
                xQuestion.setQuestion(true);
                xQuestion.setQ_id(beanQuestion.getId());
                xQuestion.setQ_answerCount(beanQuestion.getAnswerCount());
                xQuestion.setQ_content(beanQuestion.getContent());
                xQuestion.setQ_createdAt(beanQuestion.getCreatedAt());
                // Author fields are filled only for member authors. The cast is made only after
                // the type check, and authors of any other type leave the q_user fields unset.
                if(beanQuestion.getUser()!=null&&USER_TYPE_MEMBER.equals(beanQuestion.getUserType())){
                    BeanMember beanMember=(BeanMember)beanQuestion.getUser();
                    XBeanMember xMember=getInstance().getXBeanMember(beanMember);
                    if(beanMember!=null){
                        xQuestion.setQ_user_type(USER_TYPE_MEMBER);
                        xQuestion.setQ_user(beanQuestion.getUser());
                        xQuestion.setQ_user_id(xMember.getId());
                        xQuestion.setQ_user_name(xMember.getNickname());
                        xQuestion.setQ_user_avatar_url(xMember.getAvatar_url());
                    }
                }

                List<BeanPostReply> replyList=beanQuestion.getAnswers();
                if(replyList!=null&&replyList.size()>0){
                    // The flag depends only on the answers list being non-empty, so it stays true
                    // even if every reply row is later dropped at the author check below.
                    xQuestion.setQ_havaReply(true);
                }
                // The question is added before its replies so that each reply row follows its own
                // question in the output.
                xQuestionList.add(xQuestion);
                if(replyList!=null&&replyList.size()>0){
                    for(BeanPostReply beanReply:replyList){
                        XBeanPostQueAndReply xReply=new XBeanPostQueAndReply();

                        xReply.setQuestion(false);
                        //copy the post question
                        xReply.setQ_id(xQuestion.getQ_id());
                        xReply.setQ_answerCount(xQuestion.getQ_answerCount());
                        xReply.setQ_content(xQuestion.getQ_content());
                        xReply.setQ_createdAt(xQuestion.getQ_createdAt());
                        xReply.setQ_user_type(xQuestion.getQ_user_type());
                        xReply.setQ_user(xQuestion.getQ_user());
                        xReply.setQ_user_id(xQuestion.getQ_user_id());
                        xReply.setQ_user_name(xQuestion.getQ_user_name());
                        xReply.setQ_user_avatar_url(xQuestion.getQ_user_avatar_url());
                        xReply.setQ_havaReply(xQuestion.isQ_havaReply());
                        //reply info
                        xReply.setR_id(beanReply.getId());
                        xReply.setR_content(beanReply.getContent());
                        xReply.setR_created_at(beanReply.getCreatedAt());
                        // A reply whose author is null adds no row at all, since the add at the
                        // end sits inside this check. Its reply-to data is dropped along with it.
                        if(beanReply.getUser()!=null){
                            if(USER_TYPE_MEMBER.equals(beanReply.getUserType())){
                                BeanMember replyMember=(BeanMember) beanReply.getUser();
                                XBeanMember xMember=getInstance().getXBeanMember(replyMember);
                                xReply.setR_user_type(USER_TYPE_MEMBER);
                                xReply.setR_user(beanReply.getUser());
                                xReply.setR_user_id(xMember.getId());
                                xReply.setR_user_name(xMember.getNickname());
                                xReply.setR_user_avatar_url(xMember.getAvatar_url());
                            }
                            // r_havaReply is set whenever a reply target exists, but the target's
                            // details are filled only when its type is Member.
                            if(beanReply.getReply()!=null){//have answer
                                xReply.setR_havaReply(true);
                                if(USER_TYPE_MEMBER.equals(beanReply.getReplyType())){
                                    BeanMember replayMember=(BeanMember)beanReply.getReply();
                                    XBeanMember xMember=getInstance().getXBeanMember(replayMember);
                                    xReply.setR_reply_type(USER_TYPE_MEMBER);
                                    xReply.setR_reply(beanReply.getReply());
                                    xReply.setR_reply_id(xMember.getId());
                                    xReply.setR_reply_name(xMember.getNickname());
                                    xReply.setR_reply_avatar_url(xMember.getAvatar_url());
                                }
                            }
                            xQuestionList.add(xReply);
                        }
                    }
                }
            }
        }
        return xQuestionList;
    }

    /**
     * The same id goes into both id and qId, and child is false, so this view stands for a
     * top-level question. The source bean is kept on the view for later use.
     */
    public XBeanQuestion getXBeanQuestion(BeanQuestion question){
        XBeanQuestion xBeanQuestion=new XBeanQuestion();
        if(question!=null){
            xBeanQuestion.setChild(false);
            xBeanQuestion.setId(question.getId());
            xBeanQuestion.setqId(question.getId());
            xBeanQuestion.setContent(question.getContent());
            xBeanQuestion.setCreated_at(question.getCreatedAt());

            // A null picture still gives pic_id and pic_url, taken from the empty file object that
            // getXBeanUserFile returns.
            NBeanUserFile beanFile=question.getPictrue();
            XBeanUserFile xBeanFile=getXBeanUserFile(beanFile);

            xBeanQuestion.setPic_id(xBeanFile.getId());
            xBeanQuestion.setPic_url(xBeanFile.getUrl());

            xBeanQuestion.setAnswer_count(question.getAnswerCount());
            xBeanQuestion.setBeanQuestion(question);
        }
        return xBeanQuestion;
    }

    /**
     * Produces one view per answer in input order. Null elements become empty XBeanAnswer objects.
     */
    public List<XBeanAnswer> getXBeanAnswerList(List<BeanAnswer> answerList){
        List<XBeanAnswer> xAnswerList=new ArrayList<XBeanAnswer>();
        if(answerList!=null&&answerList.size()>0){
            for(BeanAnswer answer:answerList){
                XBeanAnswer xAnswer=getXBeanAnswer(answer);
                xAnswerList.add(xAnswer);
            }
        }
        return xAnswerList;
    }

    /**
     * Resolves the author and the reply target separately, each chosen by its type string. A
     * Member contributes its nickname and a Worker its real name; any other type leaves those
     * fields unset.
     */
    public XBeanAnswer getXBeanAnswer(BeanAnswer answer){
        XBeanAnswer xAnswer=new XBeanAnswer();
        if(answer!=null){
            xAnswer.setId(answer.getId());
            xAnswer.setContent(answer.getContent());
            xAnswer.setCreated_at(answer.getCreatedAt());
            // The type is read before the user check and compared with userType.equals, so
            // whenever a user is present its type string must be non-null or this throws a
            // NullPointerException.
            String userType=answer.getUserType();
            if(answer.getUser()!=null){
                if(userType.equals("Member")){
                    xAnswer.setUser_type("Member");
                    XBeanMember temp=getXBeanMember((BeanMember) answer.getUser());
                    xAnswer.setU_id(temp.getId());
                    xAnswer.setU_name(temp.getNickname());
                    xAnswer.setU_avatar_url(temp.getAvatar_url());
                }else if(userType.equals("Worker")){
                    xAnswer.setUser_type("Worker");
                    XBeanWorker temp=getXBeanWorker((BeanWorker)answer.getUser());
                    xAnswer.setU_id(temp.getId());
                    xAnswer.setU_name(temp.getRealname());
                    xAnswer.setU_avatar_url(temp.getAvatar_url());
                }
            }
            String replyType=answer.getReplyType();
            if(answer.getReply()!=null){
                // havaReply is set before the type is checked, so it is true even when the reply
                // type matches neither Member nor Worker and no reply fields are filled.
                xAnswer.setHavaReply(true);
                if(replyType.equals("Member")){
                    xAnswer.setReply_type("Member");
                    XBeanMember temp=getXBeanMember((BeanMember) answer.getReply());
                    xAnswer.setR_id(temp.getId());
                    xAnswer.setR_name(temp.getNickname());
                    xAnswer.setR_avatar_url(temp.getAvatar_url());
                }else if(replyType.equals("Worker")){
                    xAnswer.setReply_type("Worker");
                    XBeanWorker temp=getXBeanWorker((BeanWorker)answer.getReply());
                    xAnswer.setR_id(temp.getId());
                    xAnswer.setR_name(temp.getRealname());
                    xAnswer.setR_avatar_url(temp.getAvatar_url());
                }
            }
        }


        return xAnswer;
    }

    /**
     * The list must be non-null, since it is iterated directly. Output order matches input, and
     * null sources or targets are added as null entries.
     */
    public List<BeanMember> getAttentionList(List<BeanAttention> attentionList,int attentionType){
        List<BeanMember> beanMemberList=new ArrayList<BeanMember>();
        for(BeanAttention attention:attentionList){
            BeanMember beanAM=null;
            if(attentionType==XBeanHelper.ATTENTION_TYPE_FANS){
                beanAM=attention.getSource();
            }else{
                beanAM=attention.getTarget();
            }
            beanMemberList.add(beanAM);
        }
        return beanMemberList;
    }

    /**
     * 格式化业主的评论回复数据
     */
    public List<XBeanPostQueAndReply> fromatXBeanOwnerComment(List<BeanOrderCommentAnswer> pAnswerList){
        // Produces one row per answer, in input order, through getOrderCommentAnswerBody. Unlike
        // fromatXBeanPostQuestion, it neither sets the question flag nor appends separate reply
        // rows.
        List<XBeanPostQueAndReply> xQuestionList=new ArrayList<>();
        if(pAnswerList!=null&&pAnswerList.size()>0){
            for(BeanOrderCommentAnswer beanQuestion:pAnswerList){
                XBeanPostQueAndReply xQuestion = getOrderCommentAnswerBody(beanQuestion);
                xQuestionList.add(xQuestion);
            }
        }
        return xQuestionList;
    }

    /**
     * Author handling covers Member and Admin; any other type leaves the q_user fields empty. An
     * admin's display name comes from its real name, and its avatar url is read from the avatar
     * directly, only when one is set.
     */
    public XBeanPostQueAndReply getOrderCommentAnswerBody(BeanOrderCommentAnswer beanQuestion){
        XBeanPostQueAndReply xQuestion=new XBeanPostQueAndReply();
        xQuestion.setQ_id(beanQuestion.getId());
        xQuestion.setQ_content(beanQuestion.getContent());
        xQuestion.setQ_createdAt(beanQuestion.getCreatedAt());
        if(beanQuestion.getUser()!=null){
            String userType = beanQuestion.getUserType();
            if(USER_TYPE_MEMBER.equals(userType)){
                BeanMember beanMember=(BeanMember)beanQuestion.getUser();
                XBeanMember xMember=getInstance().getXBeanMember(beanMember);
                if(beanMember!=null){
                    xQuestion.setQ_user_type(USER_TYPE_MEMBER);
                    xQuestion.setQ_user(beanQuestion.getUser());
                    xQuestion.setQ_user_id(xMember.getId());
                    xQuestion.setQ_user_name(xMember.getNickname());
                    xQuestion.setQ_user_avatar_url(xMember.getAvatar_url());
                }
            }else if("Admin".equals(userType)){
                BeanAdmin beanAdmin = (BeanAdmin) beanQuestion.getUser();
                if(beanAdmin!=null){
                    xQuestion.setQ_user_type(USER_TYPE_ADMIN);
                    xQuestion.setQ_user(beanQuestion.getUser());
                    xQuestion.setQ_user_id(beanAdmin.getId());

                    xQuestion.setQ_user_name(beanAdmin.getRealname());
                    if(beanAdmin.getAvatar()!=null){
                        xQuestion.setQ_user_avatar_url(beanAdmin.getAvatar().getUrl());
                    }
                }
            }

        }

        // Only the name of the reply target is kept. A member gives its nickname, but an admin
        // gives its username here, whereas an admin author gives its real name above.
        if(beanQuestion.getReply()!=null){
            if(USER_TYPE_MEMBER.equals(beanQuestion.getReplyType())){
                xQuestion.setR_reply_name(((BeanMember)beanQuestion.getReply()).getNickname());
            }else if(USER_TYPE_ADMIN.equals(beanQuestion.getReplyType())){
                xQuestion.setR_reply_name(((BeanAdmin)beanQuestion.getReply()).getUsername());
            }
        }

        return xQuestion;
    }

    /**
     * Builds the same row shape as getOrderCommentAnswerBody, but from a BeanAnswer. Only Member
     * and Admin authors are recognized here, while getXBeanAnswer recognizes Member and Worker, so
     * a Worker author leaves the user fields unset.
     */
    public XBeanPostQueAndReply getOrderCommentAnswer(BeanAnswer answer){
        XBeanPostQueAndReply xQuestion = new XBeanPostQueAndReply();
        xQuestion.setQ_id(answer.getId());
        xQuestion.setQ_content(answer.getContent());
        xQuestion.setQ_createdAt(answer.getCreatedAt());
        if(answer.getUser()!=null){
            String userType = answer.getUserType();
            if(USER_TYPE_MEMBER.equals(userType)){
                BeanMember beanMember=(BeanMember)answer.getUser();
                XBeanMember xMember=getInstance().getXBeanMember(beanMember);
                if(beanMember!=null){
                    xQuestion.setQ_user_type(USER_TYPE_MEMBER);
                    xQuestion.setQ_user(answer.getUser());
                    xQuestion.setQ_user_id(xMember.getId());
                    xQuestion.setQ_user_name(xMember.getNickname());
                    xQuestion.setQ_user_avatar_url(xMember.getAvatar_url());
                }
            }else if("Admin".equals(userType)){
                BeanAdmin beanAdmin = (BeanAdmin) answer.getUser();
                if(beanAdmin!=null){
                    xQuestion.setQ_user_type(USER_TYPE_ADMIN);
                    xQuestion.setQ_user(answer.getUser());
                    xQuestion.setQ_user_id(beanAdmin.getId());

                    xQuestion.setQ_user_name(beanAdmin.getRealname());
                    if(beanAdmin.getAvatar()!=null){
                        xQuestion.setQ_user_avatar_url(beanAdmin.getAvatar().getUrl());
                    }
                }
            }
        }

        if(answer.getReply()!=null){
            if(USER_TYPE_MEMBER.equals(answer.getReplyType())){
                xQuestion.setR_reply_name(((BeanMember)answer.getReply()).getNickname());
            }else if(USER_TYPE_ADMIN.equals(answer.getReplyType())){
                xQuestion.setR_reply_name(((BeanAdmin)answer.getReply()).getUsername());
            }
        }
        return xQuestion;
    }

    /**
     * 按同名字段把一个bean转换成另一个类型的bean
     */
    public Object convert(Object source, Class<?> targetClass){
        // Null input returns null, while the other converters return an empty object.
        if(source==null){
            return null;
        }
        // Serializes the source to a JSON string and parses it into the target class, so
        // properties are matched by their JSON names. Properties the target lacks are dropped, and
        // target properties absent from the source keep their defaults. The result is a newly
        // built object graph, and each call builds the full JSON text first.
        return JSON.parseObject(JSON.toJSONString(source), targetClass);
    }
}
